/*
 * Resolves a target selector string into matching player entities. parseTargets first matches the
 * whole input against selectorPattern. It then splits the argument group with parseArgs into
 * positional and key=value entries. Those entries override the default bounds, count, game mode,
 * sender position and name and type filters before the server's player manager is queried.
 * filterPrefixed turns prefixed keys into integer-valued filters. The remaining public methods
 * reuse the same pattern for single-target, combined-result and validity checks.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectorParser
{
  private static final Pattern selectorPattern = Pattern.compile(decode(""));
  private static final Pattern argPattern = Pattern.compile(decode(""));
  private static final Pattern extraPattern = Pattern.compile(decode(""));
  private static final String decodedText = decode("");
  private static final String[] argKeys = { 
  
    decode(""), decode(""), decode(""), decode(""), decode("") };
  
  public static Entity3 parseOne(CommandSender sender, String input)
  {
    Entity3[] players = parseTargets(sender, input);
    // Returns a player only when exactly one matched; zero or several matches yield null.
    return (players != null) && (players.length == 1) ? players[0] : null;
  }
  
  public static CaptureResult parseStack(CommandSender sender, String input)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    Entity3[] players = parseTargets(sender, input);
    if ((players == null) || (players.length == 0)) {
      return null;
    }
    CaptureResult[] stacks = new CaptureResult[players.length];
    // Collects each player's capture result; when the flag read at entry is true, only the first
    // is taken.
    for (int i = 0; i < stacks.length; i++)
    {
      stacks[i] = players[i].getCaptureResult();
      if (loopBreakFlag) {
        break;
      }
    }
    return CommandBase.combine(stacks);
  }
  
  public static Entity3[] parseTargets(CommandSender sender, String input)
  {
    Matcher matcher = selectorPattern.matcher(input);
    if (!matcher.matches()) {
      return null;
    }
    Map<String, String> args = parseArgs(matcher.group(2));
    String targetType = matcher.group(1);
    int minX = defaultMinX(targetType);
    int minY = defaultMinY(targetType);
    int minZ = defaultMinZ(targetType);
    int limit = defaultLimit(targetType);
    int count = initialCount(targetType);
    int gameMode = Holder.ANY.getId();
    // The returned position object has its fields overwritten by the coordinate arguments below.
    BlockPos3 pos = sender.getPosition();
    Map filtered = filterPrefixed(args);
    String nameArg = null;
    String typeArg = null;
    // Set by some bound and coordinate arguments; only then is the sender's world passed to the
    // search, otherwise it receives null.
    boolean hasPos = false;
    if (args.containsKey(argKeys[2]))
    {
      minX = MathHelper.parseIntOr((String)args.get(argKeys[2]), minX);
      hasPos = true;
    }
    if (args.containsKey(""))
    {
      minY = MathHelper.parseIntOr((String)args.get(""), minY);
      hasPos = true;
    }
    if (args.containsKey(argKeys[3])) {
      minZ = MathHelper.parseIntOr((String)args.get(argKeys[3]), minZ);
    }
    if (args.containsKey("")) {
      limit = MathHelper.parseIntOr((String)args.get(""), limit);
    }
    if (args.containsKey(""))
    {
      pos.x = MathHelper.parseIntOr((String)args.get(""), pos.x);
      hasPos = true;
    }
    if (args.containsKey(""))
    {
      pos.y = MathHelper.parseIntOr((String)args.get(""), pos.y);
      hasPos = true;
    }
    if (args.containsKey(""))
    {
      pos.z = MathHelper.parseIntOr((String)args.get(""), pos.z);
      hasPos = true;
    }
    if (args.containsKey("")) {
      gameMode = MathHelper.parseIntOr((String)args.get(""), gameMode);
    }
    if (args.containsKey("")) {
      count = MathHelper.parseIntOr((String)args.get(""), count);
    }
    if (args.containsKey(argKeys[1])) {
      typeArg = (String)args.get(argKeys[1]);
    }
    if (args.containsKey(argKeys[4])) {
      nameArg = (String)args.get(argKeys[4]);
    }
    World3 world = hasPos ? sender.getWorld() : null;
    if ((targetType.equals("")) || (targetType.equals("")))
    {
      List<Entity3> players = GameServer.getServer().getPlayerManager().findPlayersNear(pos, minX, minY, count, gameMode, minZ, limit, filtered, nameArg, typeArg, world);
      
      return (players == null) || (players.isEmpty()) ? new Entity3[0] : (Entity3[])players.toArray(new Entity3[0]);
    }
    if (targetType.equals(""))
    {
      // Random selection queries with count 0, shuffles the list and keeps the first count
      // entries; 5 matches and count 2 yield two random players.
      List<Entity3> players = GameServer.getServer().getPlayerManager().findPlayersNear(pos, minX, minY, 0, gameMode, minZ, limit, filtered, nameArg, typeArg, world);
      
      Collections.shuffle(players);
      List<Entity3> point = players.subList(0, Math.min(count, players.size()));
      return (point == null) || (point.isEmpty()) ? new Entity3[0] : (Entity3[])point.toArray(new Entity3[0]);
    }
    // Unrecognised selector types yield null, as does input that fails the pattern.
    return null;
  }
  
  public static Map filterPrefixed(Map args)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    Map filtered = new HashMap();
    Iterator<String> iterator = args.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      // Only keys longer than the prefix qualify; they are stored without it, and parseIntOr falls
      // back to 1.
      if ((key.startsWith(argKeys[0])) && (key.length() > argKeys[0].length())) {
        filtered.put(key.substring(argKeys[0].length()), MathHelper.parseIntOr((String)args.get(key), 1));
      }
      if (loopBreakFlag) {
        break;
      }
    }
    return filtered;
  }
  
  public static boolean isAllTargets(String input)
  {
    Matcher matcher = selectorPattern.matcher(input);
    if (matcher.matches())
    {
      Map<String, String> args = parseArgs(matcher.group(2));
      int count = initialCount(matcher.group(1));
      if (args.containsKey("")) {
        count = MathHelper.parseIntOr((String)args.get(""), count);
      }
      // Any count other than 1, including 0, counts as selecting many.
      return count != 1;
    }
    return false;
  }
  
  public static boolean matchesTarget(String input, String target)
  {
    Matcher matcher = selectorPattern.matcher(input);
    if (matcher.matches())
    {
      String type = matcher.group(1);
      // A null target accepts any matched type.
      return (target == null) || (target.equals(type));
    }
    return false;
  }
  
  public static boolean isValid(String input)
  {
    return matchesTarget(input, null);
  }
  
  private static final int defaultMinX(String type)
  {
    return 0;
  }
  
  private static final int defaultMinY(String type)
  {
    return 0;
  }
  
  private static final int defaultLimit(String type)
  {
    return Integer.MAX_VALUE;
  }
  
  private static final int defaultMinZ(String type)
  {
    return 0;
  }
  
  private static final int initialCount(String type)
  {
    // Unlike the other default helpers, which ignore their argument, this one chooses by type.
    return type.equals("") ? 0 : 1;
  }
  
  private static Map parseArgs(String input)
  {
    boolean loopBreakFlag = LivingEntity2.loopBreakFlag;
    Map<String, String> args = new HashMap();
    if (input == null) {
      return args;
    }
    // The first four argPattern matches fill positional keys in order, skipping empty groups;
    // later matches only advance lastEnd.
    Matcher matcher = argPattern.matcher(input);
    int index = 0;
    int lastEnd = -1;
    while (matcher.find())
    {
      String key = null;
      switch (index++)
      {
      case 0: 
        key = "";
        break;
      case 1: 
        key = "";
        break;
      case 2: 
        key = "";
        break;
      case 3: 
        key = "";
      }
      if ((key != null) && (matcher.group(1).length() > 0)) {
        args.put(key, matcher.group(1));
      }
      lastEnd = matcher.end();
      if (loopBreakFlag) {
        break;
      }
    }
    // lastEnd stays -1 when argPattern found nothing, so then the whole input is scanned for
    // key/value pairs.
    if (lastEnd < input.length())
    {
      Matcher extraMatcher = extraPattern.matcher(lastEnd == -1 ? input : input.substring(lastEnd));
      do
      {
        // Pairs are stored as group 1 to group 2 until find fails; when the entry flag is true,
        // only one pair is taken.
        if (!extraMatcher.find()) {
          break;
        }
        args.put(extraMatcher.group(1), extraMatcher.group(2));
      } while (!loopBreakFlag);
    }
    return args;
  }
  
  // Strings are stored XOR-ed with a repeating five-value key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
      case 0: 
        key = 90;
        break;
      case 1: 
        key = 82;
        break;
      case 2: 
        key = 125;
        break;
      case 3: 
        key = 22;
        break;
      default: 
        key = 40;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    // Interning lets the decoded keys be shared with any equal strings elsewhere.
    return new String(chars).intern();
  }
}
