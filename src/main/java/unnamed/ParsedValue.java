package unnamed;

/**
 * The {@code ParsedValue} class attempts to parse a value from a {@link String},
 * and provides public methods to allow the parsed value to be retrieved.
 */
class ParsedValue {
    private String value;
    private boolean booleanValue;
    private int intValue;
    private double doubleValue;
    private static final String decodedText;
    private static final String[] decodedTexts;

    static {
        String[] strings = new String[2];
        decodedText = decode("");
        strings[0] = decode("");
        strings[1] = decode("");
        decodedTexts = strings;
    }

    // Reverses the XOR obfuscation applied to the string constants
    private static String decode(String text) {
        char[] string = text.toCharArray();
        for (int j = 0; j < string.length; j++) {
            int key;
            switch (j % 5) {
                case 0 -> key = 26;
                case 1 -> key = 57;
                case 2 -> key = 110;
                case 3 -> key = 41;
                default -> key = 80;
            }
            string[j] = (char) (string[j] ^ key);
        }
        return new String(string).intern();
    }

    /**
     * Constructs a ParsedValue with a {@link String} value.
     *
     * @param value The value of the {@code ParsedValue}.
     */
    public ParsedValue(String value) {
        this.setValue(value);
    }

    /**
     * Sets the value of the {@code ParsedValue}, attempting to parse the value
     * if possible.
     *
     * @param value The value to set.
     */
    public void setValue(String value) {
        this.value = value;
        if (value != null) {
            if (value.equals(decodedTexts[0])) {
                booleanValue = false;
                return;
            } else if (value.equals(decodedTexts[1])) {
                booleanValue = true;
                return;
            }
        }

        booleanValue = Boolean.parseBoolean(value);
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
        }

        try {
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
    }

    /**
     * Returns the String value of the {@code ParsedValue}.
     *
     * @return The String value of the {@code ParsedValue}.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the boolean value of the {@code ParsedValue}.
     *
     * @return The boolean value of the {@code ParsedValue}.
     */
    public boolean getBoolean() {
        return booleanValue;
    }
}
