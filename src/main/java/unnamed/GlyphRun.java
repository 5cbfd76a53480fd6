package unnamed;

/**
 * A string laid out by the mod's text renderer: its glyphs and its width
 */
final class GlyphRun {
   final String text;
   GroupSortKey[] glyphs;
   int width;

   GlyphRun(String text) {
      this.text = text;
   }
}
