/*
 * Adds text fields to FW.form and reads item text by index. prompt returns the index from append,
 * which textAt takes. FW.form must hold a Form first.
 */
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class TextBoxUtil{

    public static int prompt(String label, String text, int maxSize, int constraints) {
        return FW.form.append(new TextField(label, text, maxSize, constraints));
    }

    public static String textAt(int index) {
        Item item = FW.form.get(index);
        if(item instanceof TextField)return ((TextField) item).getString();
        // Any item that is not a TextField is taken to be a StringItem.
        return ((StringItem) item).getText();
    }
}
