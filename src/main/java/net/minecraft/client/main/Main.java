package net.minecraft.client.main;

import java.io.File;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import joptsimple.ArgumentAcceptingOptionSpec;
import joptsimple.NonOptionArgumentSpec;
import joptsimple.OptionParser;
import joptsimple.OptionSet;

import unnamed.Screen;
import unnamed.GameClient;
import unnamed.Entity4;
import unnamed.SessionProfile;

public class Main
{	
    private static final String bootLabel;
    public static int launchFlag;

    private static final String[] strings;
    
    static
    {
        bootLabel = decode("");
        String[] decStrArr = new String[26];
        decStrArr[0] = decode("");
        decStrArr[1] = decode("");
        decStrArr[2] = decode("");
        decStrArr[3] = decode("");
        decStrArr[4] = decode("");
        decStrArr[5] = decode("");
        decStrArr[6] = decode("");
        decStrArr[7] = decode("");
        decStrArr[8] = decode("");
        decStrArr[9] = decode("");
        decStrArr[10] = decode("");
        decStrArr[11] = decode("");
        decStrArr[12] = decode("");
        decStrArr[13] = decode("");
        decStrArr[14] = decode("");
        decStrArr[15] = decode("");
        decStrArr[16] = decode("");
        decStrArr[17] = decode("");
        decStrArr[18] = decode("");
        decStrArr[19] = decode("");
        decStrArr[20] = decode("");
        decStrArr[21] = decode("");
        decStrArr[22] = decode("");
        decStrArr[23] = decode("");
        decStrArr[24] = decode("");
        decStrArr[25] = decode("");
        strings = decStrArr;
    }
    
    // Each character is XORed with a key that repeats every five positions
    private static String decode(final String str) {
        final char[] data = str.toCharArray();
        final int length = data.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 86;
                    break;
                }
                case 1: {
                    key = 105;
                    break;
                }
                case 2: {
                    key = 119;
                    break;
                }
                case 3: {
                    key = 85;
                    break;
                }
                default: {
                    key = 2;
                    break;
                }
            }
            data[index] = (char)(data[index] ^ key);
            ++index;
        }
        return new String(data).intern();
    }
    
    public static void main(final String[] array) {
        Screen.start(array);
    }
    
    public static void launch(final String[] array) {
        try {
            int launchFlag = Main.launchFlag;
            System.setProperty(Main.strings[21], Main.strings[2]);
            final OptionParser optionParser = new OptionParser();
            optionParser.allowsUnrecognizedOptions();
            optionParser.accepts(Main.strings[17]);
            optionParser.accepts(Main.strings[20]);
            final ArgumentAcceptingOptionSpec<String> serverOption = optionParser.accepts(Main.strings[25]).withRequiredArg();
            final ArgumentAcceptingOptionSpec<Integer> portOption = optionParser.accepts(Main.strings[10]).withRequiredArg().ofType(Integer.class).defaultsTo(25565, new Integer[0]);
            final ArgumentAcceptingOptionSpec<File> gameDirOption = optionParser.accepts(Main.strings[6]).withRequiredArg().ofType(File.class).defaultsTo(new File(""), new File[0]);
            final ArgumentAcceptingOptionSpec<File> assetsDirOption = optionParser.accepts(Main.strings[16]).withRequiredArg().ofType(File.class);
            final ArgumentAcceptingOptionSpec<File> resourcePackDirOption = optionParser.accepts(Main.strings[5]).withRequiredArg().ofType(File.class);
            final ArgumentAcceptingOptionSpec<String> proxyHostOption = optionParser.accepts(Main.strings[9]).withRequiredArg();
            final ArgumentAcceptingOptionSpec<Integer> proxyPortOption = optionParser.accepts(Main.strings[12]).withRequiredArg().ofType(Integer.class).defaultsTo(Integer.valueOf(Main.strings[4]), new Integer[0]);
            final ArgumentAcceptingOptionSpec<String> proxyUserOption = optionParser.accepts(Main.strings[24]).withRequiredArg();
            final ArgumentAcceptingOptionSpec<String> proxyPassOption = optionParser.accepts(Main.strings[18]).withRequiredArg();
            final ArgumentAcceptingOptionSpec<String> usernameOption = optionParser.accepts(Main.strings[8]).withRequiredArg().defaultsTo(Main.strings[7] + GameClient.getSystemTime() % 1000L, new String[0]);
            final ArgumentAcceptingOptionSpec<String> uuidOption = optionParser.accepts(Main.strings[19]).withRequiredArg();
            final ArgumentAcceptingOptionSpec<String> sessionOption = optionParser.accepts(Main.strings[23]).withRequiredArg().required();
            final ArgumentAcceptingOptionSpec<String> versionOption = optionParser.accepts(Main.strings[1]).withRequiredArg().required();
            final ArgumentAcceptingOptionSpec<Integer> widthOption = optionParser.accepts(Main.strings[3]).withRequiredArg().ofType(Integer.class).defaultsTo(854, new Integer[0]);
            final ArgumentAcceptingOptionSpec<Integer> heightOption = optionParser.accepts(Main.strings[22]).withRequiredArg().ofType(Integer.class).defaultsTo(480, new Integer[0]);
            final NonOptionArgumentSpec<String> nonOptions = optionParser.nonOptions();
            final OptionSet options = optionParser.parse(array);
            final List<String> extraArgs = options.valuesOf(nonOptions);
            final String proxyHost = options.valueOf(proxyHostOption);
            Proxy proxy = Proxy.NO_PROXY;
            if (proxyHost != null) {
                try {
                    proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, options.valueOf(proxyPortOption).intValue()));
                }
                catch (Exception ex) {}
            }
            final String proxyUser = options.valueOf(proxyUserOption);
            final String proxyPass = options.valueOf(proxyPassOption);
            if (!proxy.equals(Proxy.NO_PROXY)) {
                if (hasText(proxyUser) && hasText(proxyPass)) {
                    Authenticator.setDefault(new ProxyAuthenticator(proxyUser, proxyPass));
                }
            }
            final int width = options.valueOf(widthOption);
            final int height = options.valueOf(heightOption);
            final boolean fullscreen = options.has(Main.strings[20]);
            final boolean demo = options.has(Main.strings[17]);
            final String version = options.valueOf(versionOption);
            final File gameDir = options.valueOf(gameDirOption);
            final File assetsDir = options.has(assetsDirOption) ? options.valueOf(assetsDirOption) : new File(gameDir, Main.strings[13]);
            final File resourcePackDir = options.has(resourcePackDirOption) ? options.valueOf(resourcePackDirOption) : new File(gameDir, Main.strings[0]);
            final String uuid = options.has(uuidOption) ? uuidOption.value(options) : usernameOption.value(options);
            final SessionProfile userProfile = new SessionProfile(usernameOption.value(options), uuid, sessionOption.value(options));
            final GameClient gameClient = new GameClient(userProfile, width, height, fullscreen, demo, gameDir, assetsDir, resourcePackDir, proxy, version);
            final String server = options.valueOf(serverOption);
            if (server != null) {
                gameClient.setServer(server, options.valueOf(portOption).intValue());
            }
            Runtime.getRuntime().addShutdownHook(new ShutdownThread(Main.strings[15]));
            if (!extraArgs.isEmpty()) {
                System.out.println(Main.strings[14] + extraArgs);
            }
            Thread.currentThread().setName(Main.strings[11]);
            gameClient.run();
            if (launchFlag != 0) {
                Entity4.counter++;
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    // The user-name option's name as Main declares it, for the start dialog that hands the typed name on.
    public static String userNameOption() {
        return Main.strings[8];
    }
    
    private static boolean hasText(final String s) {
        return s != null && !s.isEmpty();
    }
    
    // Rethrows any throwable unchanged, whether checked or not
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
