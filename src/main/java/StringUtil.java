public final class StringUtil{

    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }

    // One past the end gives 0, as checksum and drawWrappedText read it.
    public static int charAt(String text, int i) {
        if(i >= text.length())return 0;
        return text.charAt(i);
    }
}
