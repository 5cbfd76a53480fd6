// Stand-in for the host game's address pattern that ip bans are checked against.
package unnamed;

import java.util.regex.Pattern;

public class EntryPatterns {
    public static final Pattern VALID_ENTRY = Pattern.compile("^([01]?\\d\\d?|2[0-4]\\d|25[0-5])(\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])){3}$");
}
