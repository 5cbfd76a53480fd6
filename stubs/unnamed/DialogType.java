// Stand-in for the host game's kind of confirm dialog: its title and title colour.
package unnamed;

public enum DialogType {
    CONFIRM("", 16777215);

    public final String title;
    public final int color;

    DialogType(String title, int color) {
        this.title = title;
        this.color = color;
    }
}
