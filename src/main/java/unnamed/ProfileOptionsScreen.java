package unnamed;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

/// Screen with the details and actions of a single profile entry
public class ProfileOptionsScreen extends MenuScreen
{
    // Layout of the two button columns
    private int buttonX;
    int buttonWidth;
    int centerX;
    
    private static final Logger logger = LogManager.getLogger();
    private final MenuScreen parentScreen;
    ServerEntry profile;
    private ProfileList scrollList;
    int selectedIndex = -1;
    private String selectedName;
    
    private Button continueButton;
    private Button createButton;
    private Button settingsButton;
    private Button importButton;
    private Button exportButton;
    private Button shareButton;
    private Button editButton;
    private Button detailsButton;
    
    // Set once the entry state was changed, so the parent list is refreshed on leaving
    private boolean authenticated;


    public ProfileOptionsScreen(MenuScreen parentScreen, ServerEntry profile)
    {
        this.parentScreen = parentScreen;
        this.profile = profile;
    }

    @Override
    public void onGuiClosed() {}

    
    @Override
    public void initGui()
    {
    	buttonX = this.width / 2 - 200;
    	buttonWidth = 180;
    	centerX = this.width / 2;

        Keyboard.enableRepeatEvents(true);
        this.buttons.clear();

        if (profile.state.equals(labels[4]))
        {
            this.buttons.add(this.continueButton = new Button(0, buttonX, rowY(12), buttonWidth / 2 - 2, 20, I18n.translate(labels[16])));
            this.continueButton.enabled = !profile.local;
        }
        else
        {
            this.buttons.add(this.createButton = new Button(1, buttonX, rowY(12), buttonWidth / 2 - 2, 20, I18n.translate(labels[12])));
            this.createButton.enabled = !profile.local;
        }
        this.buttons.add(this.editButton = new Button(7, buttonX + buttonWidth / 2 + 2, rowY(12), buttonWidth / 2 - 2, 20, I18n.translate(labels[13])));
        this.buttons.add(this.settingsButton = new Button(5, buttonX, rowY(10), buttonWidth / 2 - 2, 20, I18n.translate(labels[17])));
        this.buttons.add(this.importButton = new Button(6, buttonX + buttonWidth / 2 + 2, rowY(10), buttonWidth / 2 - 2, 20, I18n.translate(labels[19])));
        this.buttons.add(this.exportButton = new Button(4, centerX, rowY(10), buttonWidth / 2 - 2, 20, I18n.translate(labels[14])));
        this.buttons.add(this.shareButton = new Button(3, centerX + buttonWidth / 2 + 2, rowY(10), buttonWidth / 2 - 2, 20, I18n.translate(labels[15])));
        this.buttons.add(this.detailsButton = new Button(8, centerX, rowY(12), buttonWidth / 2 - 2, 20, I18n.translate(labels[18])));
        this.buttons.add(new Button(10, centerX + buttonWidth / 2 + 2, rowY(12), buttonWidth / 2 - 2, 20, I18n.translate(labels[11])));
        this.scrollList = new ProfileList(this);
        
        // Local entries cannot use the remote actions
        this.settingsButton.enabled = !profile.local;
        this.importButton.enabled = !profile.local;
        this.exportButton.enabled = !profile.local;
        this.shareButton.enabled = !profile.local;
        this.detailsButton.enabled = !profile.local;
    }

    /// Y position of the given layout row
    private int rowY(int n)
    {
        return 40 + (n * 13);
    }

    @Override
    public void updateScreen()
    {
        Keyboard.enableRepeatEvents(false);
    }

    
    @Override
    protected void actionPerformed(Button button)
    {
        if (button.enabled)
        {
        	if (button.buttonId == 10)
            {
            	if (this.authenticated)
                {
                    ((ServerSelectionScreen)this.parentScreen).clearSelection();
                }
                this.game.displayGuiScreen(this.parentScreen);
            }
            
            if (button.buttonId == 5)
            {
                this.game.displayGuiScreen(new ServerSettingsScreen(this, parentScreen, profile));
            }

            
            if (button.buttonId == 1)
            {
                String confirmString = I18n.translate(labels[21]);
                String confirmString2 = I18n.translate(labels[22]);
                this.game.displayGuiScreen(new ConfirmScreen(this, DialogType.CONFIRM, confirmString, confirmString2, 1));
            }

            if (button.buttonId == 0)
            {
                tryUnlock();
            }

            if (button.buttonId == 4)
            {
                this.game.displayGuiScreen(new DirectConnectScreen(parentScreen, this, this.profile));
            }

            if (button.buttonId == 3)
            {
                openInfoDialog();
            }

            if (button.buttonId == 6)
            {
                this.game.displayGuiScreen(new ImportScreen(this, this.profile));
            }

            if (button.buttonId == 7)
            {
                this.game.displayGuiScreen(new EditScreen(this, this.profile));
            }
            
            if (button.buttonId == 8)
            {
                this.game.displayGuiScreen(new DetailsScreen(this, profile.name));
            }
        }
    }

    private void tryUnlock()
    {
        SessionProfile sessionProfile = this.game.getSession();
        EntryFetcher loginFetcher = new EntryFetcher(sessionProfile.toSerialized(), sessionProfile.getUsername(), labels[6], GameClient.getInstance().getProxy());

        try
        {
            Boolean loginState = loginFetcher.unlock(profile.name);

            if (loginState)
            {
                this.authenticated = true;
                this.profile.state = labels[9];
                this.initGui();
            }
        }
        catch (FetchException loginError)
        {
            logger.error(labels[8]);
        }
        catch (IOException generalError)
        {
            logger.error(labels[7]);
        }
    }

    private void tryLogin()
    {
        SessionProfile sessionProfile = this.game.getSession();
        EntryFetcher loginFetcher = new EntryFetcher(sessionProfile.toSerialized(), sessionProfile.getUsername(), labels[6], GameClient.getInstance().getProxy());

        try
        {
            boolean loginState = loginFetcher.login(profile.name);

            if (loginState)
            {
                this.authenticated = true;
                this.profile.state = labels[4];
                this.initGui();
            }
        }
        catch (FetchException loginError)
        {
            logger.error(labels[3]);
        }
        catch (IOException generalError)
        {
            logger.error(labels[5]);
        }
    }

    
    /// Asks for confirmation before removing the selected player
    private void openInfoDialog()
    {
        if (selectedIndex >= 0 && selectedIndex < profile.players.size())
        {
            this.selectedName = profile.players.get(selectedIndex);
            ConfirmScreen dialog = new ConfirmScreen(this, DialogType.CONFIRM, labels[1], I18n.translate(labels[2]) + labels[0] + this.selectedName + "", 3);
            this.game.displayGuiScreen(dialog);
        }
    }

    @Override
    public void confirmClicked(boolean result, int id)
    {
        // Answer of the player removal dialog
        if (id == 3)
        {
            if (result)
            {
                SessionProfile sessionProfile = this.game.getSession();
                EntryFetcher manager = new EntryFetcher(sessionProfile.toSerialized(), sessionProfile.getUsername(), labels[6], GameClient.getInstance().getProxy());

                try
                {
                	manager.delete(profile.name, selectedName);
                	removeEntry(this.selectedIndex);
                }
                catch (FetchException deleteError)
                {
                    logger.error(labels[10]);
                }
            }
            this.game.displayGuiScreen(new ProfileOptionsScreen(this.parentScreen, this.profile));
        }

        // Answer of the create dialog
        if (id == 1)
        {
            if (result)
            {
                tryLogin();
            }

            this.game.displayGuiScreen(this);
        }
    }

    private void removeEntry(int i)
    {
        profile.players.remove(i);
    }
    
    @Override
    protected void keyTyped(char c, int i) {}

    @Override
    protected void mouseClicked(int mPosX, int mPosY, int mButton)
    {
        super.mouseClicked(mPosX, mPosY, mButton);
    }
    
    @Override
    public void drawScreen(int mPosX, int mPosY, float j)
    {
        this.drawDefaultBackground();
        this.scrollList.drawScreen(mPosX, mPosY, j);
        this.drawCenteredString(this.fontRenderer, I18n.translate(labels[23]), this.width / 2, 17, 16777215);
        this.drawString(this.fontRenderer, I18n.translate(labels[27]), buttonX, rowY(1), 10526880);
        this.drawString(this.fontRenderer, profile.getDisplayName(), buttonX, rowY(2), 16777215);
        this.drawString(this.fontRenderer, I18n.translate(labels[25]), buttonX, rowY(4), 10526880);
        this.drawString(this.fontRenderer, profile.getId(), buttonX, rowY(5), 16777215);
        this.drawString(this.fontRenderer, I18n.translate(labels[24]), buttonX, rowY(7), 10526880);
        this.drawString(this.fontRenderer, getTitle(), buttonX, rowY(8), 16777215);
        this.drawString(this.fontRenderer, I18n.translate(labels[26]), centerX, rowY(1), 10526880);
        super.drawScreen(mPosX, mPosY, j);
    }
    
    /// State of the entry with its first letter capitalized
    private String getTitle()
    {
        if (profile.local) return labels[20];
        String lowerCase = profile.state.toLowerCase();
        return Character.toUpperCase(lowerCase.charAt(0)) + lowerCase.substring(1);
    }

    private static final String key;
    private static final String[] labels;

    static
    {
        String[] temp = new String[28];
        String decodedKey = null;
        int index = 0;
        String string = "";
        int lastIndex = 27;

        decoding:
        while (true)
        {
            char[] chars = string.toCharArray();
            int offset = 0;

            // XOR every character with a repeating five-value key
            for (int i = (offset < chars.length ? 1 : 0); i != 0; i = (offset < chars.length ? 1 : 0))
            {
                while (i != 0)
                {
                    char currentChar = chars[offset];
                    chars[offset] = (char) (currentChar ^ (switch (offset % 5)
                    {
                        case 0 -> 74;
                        case 1 -> 68;
                        case 2 -> 30;
                        case 3 -> 47;
                        default -> 99;
                    }));

                    offset++;
                    i = (offset < chars.length ? 1 : 0);
                }
            }

            String decoded = new String(chars).intern();
            
            // The first string is the key, the following ones fill the labels in order
            switch (lastIndex)
            {
                case 27 ->
                {
                    decodedKey = decoded;
                    index = 0;
                    string = "";
                    lastIndex = -1;
                }
                case 0 ->
                {
                    temp[index] = decoded;
                    index = 2;
                    string = "";
                    lastIndex = 1; 
                }
                case 1 ->
                {
                    temp[index] = decoded;
                    index = 3;
                    string = "";
                    lastIndex = 2; 
                }
                case 2 ->
                {
                    temp[index] = decoded;
                    index = 4;
                    string = "";
                    lastIndex = 3; 
                }
                case 3 ->
                {
                    temp[index] = decoded;
                    index = 5;
                    string = "";
                    lastIndex = 4; 
                }
                case 4 ->
                {
                    temp[index] = decoded;
                    index = 6;
                    string = "";
                    lastIndex = 5; 
                }
                case 5 ->
                {
                    temp[index] = decoded;
                    index = 7;
                    string = "";
                    lastIndex = 6; 
                }
                case 6 ->
                {
                    temp[index] = decoded;
                    index = 8;
                    string = "";
                    lastIndex = 7;
                }
                case 7 ->
                {
                    temp[index] = decoded;
                    index = 9;
                    string = "";
                    lastIndex = 8; 
                }
                case 8 ->
                {
                    temp[index] = decoded;
                    index = 10;
                    string = "";
                    lastIndex = 9; 
                }
                case 9 ->
                {
                    temp[index] = decoded;
                    index = 11;
                    string = "";
                    lastIndex = 10; 
                }
                case 10 ->
                {
                    temp[index] = decoded;
                    index = 12;
                    string = "";
                    lastIndex = 11; 
                }
                case 11 ->
                {
                    temp[index] = decoded;
                    index = 13;
                    string = "";
                    lastIndex = 12; 
                }
                case 12 ->
                {
                    temp[index] = decoded;
                    index = 14;
                    string = "";
                    lastIndex = 13; 
                }
                case 13 ->
                {
                    temp[index] = decoded;
                    index = 15;
                    string = "";
                    lastIndex = 14; 
                }
                case 14 ->
                {
                    temp[index] = decoded;
                    index = 16;
                    string = "";
                    lastIndex = 15;
                }
                case 15 ->
                {
                    temp[index] = decoded;
                    index = 17;
                    string = "";
                    lastIndex = 16; 
                }
                case 16 ->
                {
                    temp[index] = decoded;
                    index = 18;
                    string = "";
                    lastIndex = 17; 
                }
                case 17 ->
                {
                    temp[index] = decoded;
                    index = 19;
                    string = "";
                    lastIndex = 18; 
                }
                case 18 ->
                {
                    temp[index] = decoded;
                    index = 20;
                    string = "";
                    lastIndex = 19; 
                }
                case 19 ->
                {
                    temp[index] = decoded;
                    index = 21;
                    string = "";
                    lastIndex = 20; 
                }
                case 20 ->
                {
                    temp[index] = decoded;
                    index = 22;
                    string = "";
                    lastIndex = 21; 
                }
                case 21 ->
                {
                    temp[index] = decoded;
                    index = 23;
                    string = "";
                    lastIndex = 22; 
                }
                case 22 ->
                {
                    temp[index] = decoded;
                    index = 24;
                    string = "";
                    lastIndex = 23; 
                }
                case 23 ->
                {
                    temp[index] = decoded;
                    index = 25;
                    string = "";
                    lastIndex = 24; 
                }
                case 24 ->
                {
                    temp[index] = decoded;
                    index = 26;
                    string = "";
                    lastIndex = 25;
                }
                case 25 ->
                {
                    temp[index] = decoded;
                    index = 27;
                    string = "";
                    lastIndex = 26; 
                }
                case 26 ->
                {
                    temp[index] = decoded;
                    break decoding;
                }
                default -> 
                {
                    temp[index] = decoded;
                	index = 1;
                	string = "";
                	lastIndex = 0;
                }
            }
        }

        key = decodedKey;
        labels = temp;
    }
}
