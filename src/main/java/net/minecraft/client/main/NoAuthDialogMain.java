package net.minecraft.client.main;

public class NoAuthDialogMain
{
    public static void main(final String[] array) {
        Main.launch(array);
    }
}
