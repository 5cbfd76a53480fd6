package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import app.options.CommandNode;
import app.options.KeyOptions;
import app.options.SliderOption;

// The mod's screen: its module's key opens it, and the rules its rows rest on (what a click or a key changes).
// The screen makes its font when it opens, so a small window gives it a GL context (DISPLAY).
class ScreensTest {
    static GameClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ModClient.start();
        Display.setDisplayMode(new DisplayMode(64, 64));
        Display.create();
    }

    @AfterAll
    static void stop() {
        Display.destroy();
    }

    @Test
    void theScreenModulesKeyOpensTheModsScreenAndEscapeClosesIt() {
        KeyOptions keys = GameBootstrap.getRegistry().get(KeyOptions.class);
        TabPanel tab = GameBootstrap.getRegistry().get(TabPanel.class);
        GameScreen screen = GameBootstrap.getEventBus();
        try {
            keys.setKeyPressed(Keyboard.KEY_N, null);
            client.runTick();
            assertSame(screen, client.currentScreen);
            assertFalse(tab.isEnabled());
            assertEquals(client.displayWidth, screen.width);
            assertEquals(1, screen.panels.size());

            screen.keyTyped('\t', Keyboard.KEY_TAB);
            assertTrue(screen.keyBindingEnabled);
            screen.keyTyped('\0', Keyboard.KEY_ESCAPE);
            assertNull(client.currentScreen);
        } finally {
            keys.resetKeyStates();
            client.runTick();
            screen.keyBindingEnabled = false;
        }
    }

    // The game's options screen over the mod's screen (a MenuScreen too): its Done button goes back to the screen under it,
    // Escape on a game screen closes it and gives the game the focus back.
    @Test
    void theOptionsScreensDoneButtonGoesBackToTheScreenUnderItAndEscapeClosesAGameScreen() {
        GameScreen modScreen = GameBootstrap.getEventBus();
        OptionsScreen2 options = new OptionsScreen2(modScreen, client.navigation);
        client.displayGuiScreen(options);
        assertSame(options, client.currentScreen);
        assertFalse(client.inGameHasFocus);
        Button done = null;
        for (Object button : options.buttons) {
            if (((Button) button).buttonId == 200) {
                done = (Button) button;
            }
        }

        options.mouseClicked(done.x + 1, done.y + 1, 1);
        assertSame(options, client.currentScreen);
        options.mouseClicked(done.x + 1, done.y + 1, 0);
        assertSame(modScreen, client.currentScreen);
        assertEquals(client.displayWidth, modScreen.width);

        client.displayGuiScreen(options);
        options.keyTyped('\0', Keyboard.KEY_ESCAPE);
        assertNull(client.currentScreen);
        assertTrue(client.inGameHasFocus);
    }

    @Test
    void aClickOnAModuleKeySwitchesTheModuleAndInKeyModePicksOrClearsItsKey() {
        GameTimer module = new GameTimer("timer", "");
        KeyBindButton button = new KeyBindButton(module);
        GameScreen screen = GameBootstrap.getEventBus();
        int x = 88;
        int y = 5;

        button.fillRegion(x, y, 0);
        assertTrue(module.isEnabled());
        button.fillRegion(x + 40, y, 0);
        assertTrue(module.isEnabled());
        button.fillRegion(x, y, 1);
        assertFalse(module.isEnabled());

        screen.keyBindingEnabled = true;
        try {
            button.fillRegion(x, y, 0);
            button.setRotation(Keyboard.KEY_K);
            assertEquals(Keyboard.KEY_K, module.getValue());
            button.setRotation(Keyboard.KEY_J);
            assertEquals(Keyboard.KEY_K, module.getValue());
            button.fillRegion(x, y, 1);
            assertEquals(0, module.getValue());
            assertFalse(module.isEnabled());
        } finally {
            screen.keyBindingEnabled = false;
        }
    }

    @Test
    void optionRowsSwitchOrSlideAndOpenOnlyFromTheirBar() {
        CommandNode flag = new CommandNode("flag", "", false);
        SliderOption range = new SliderOption("range", "", 10.0D, 0, 60);
        ParamPanel slider = new ParamPanel(range);
        List<SpatialNode> rows = new ArrayList<SpatialNode>();
        rows.add(new SubNodePanel(flag));
        rows.add(slider);
        ExpandablePanel panel = new ExpandablePanel("panel", "", new ArrayList());
        ChildrenPanel options = new ChildrenPanel(panel, rows);
        panel.getChildren().add(options);
        panel.computeHeight();
        rows.get(0).setDepth(5);
        slider.setDepth(17);

        options.fillRegion(50, 8, 0);
        assertFalse(flag.isEnabled());
        options.fillRegion(50, 2, 0);
        assertTrue(options.isOpen());
        assertEquals(24 + 5 + 12 + 15, panel.contentHeight);
        options.fillRegion(50, 8, 0);
        assertTrue(flag.isEnabled());

        options.setCoordinates3D(55, 28, 0);
        assertEquals(30.0D, range.getValue(), 1e-9);
        slider.slideTo(500);
        assertEquals(60.0D, range.getValue(), 1e-9);
        slider.slideTo(-20);
        assertEquals(0.0D, range.getValue(), 1e-9);
        options.fillRegion(55, 28, 0);
        assertFalse(slider.isDragging());
    }

    @Test
    void thePanelsArrowPinsItAndItsHeaderDragsIt() {
        ExpandablePanel panel = new ExpandablePanel("panel", "", new ArrayList());
        panel.setLevel(10);
        panel.setDepth(10);

        panel.fillRegion(10 + 110 - 10, 15, 0);
        assertTrue(panel.expanded);
        panel.setCoordinates3D(30, 15, 0);
        assertTrue(panel.dragging);
        panel.fillRegion(30, 15, 0);
        assertFalse(panel.dragging);
        assertTrue(panel.expanded);
    }

    private static Button button(MenuScreen screen, int id) {
        for (Object button : screen.buttons) {
            if (((Button) button).buttonId == id) {
                return (Button) button;
            }
        }
        return null;
    }

    private static void clickSlot(AbstractContainerScreen screen, int index) {
        Slot slot = screen.menu.getSlot(index);
        screen.mouseClicked(screen.leftPos + slot.xPos + 1, screen.topPos + slot.yPos + 1, 0);
    }

    private static void click(MenuScreen screen, int id) {
        Button button = button(screen, id);
        screen.mouseClicked(button.x + 1, button.y + 1, 0);
    }

    // The main menu's buttons open the options over it, the mod's rule list and the server list, whose Cancel comes back.
    @Test
    void theMainMenusButtonsOpenTheirScreens() throws Exception {
        ModClient.name(MainMenuScreen.class, "stringTable", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "menu.test.a", "menu.test.b");
        MainMenuScreen menu = new MainMenuScreen();
        client.displayGuiScreen(menu);

        click(menu, 0);
        assertTrue(client.currentScreen instanceof OptionsScreen2);
        click(client.currentScreen, 200);
        assertSame(menu, client.currentScreen);

        click(menu, 1);
        assertTrue(client.currentScreen instanceof WorldSelectScreen);

        client.displayGuiScreen(menu);
        click(menu, 2);
        assertTrue(client.currentScreen instanceof WorldSelectScreen2);
        click(client.currentScreen, 0);
        assertSame(menu, client.currentScreen);
        client.displayGuiScreen(null);
    }

    // The server list's arrow keys step over the line between the saved servers and the LAN servers; past the last entry
    // nothing is selected.
    @Test
    void theServerListsArrowKeysStepOverTheLineBeforeTheLanServers() throws Exception {
        WorldSelectScreen2 servers = new WorldSelectScreen2(null);
        client.displayGuiScreen(servers);
        Field list = WorldSelectScreen2.class.getDeclaredField("serverList");
        Field slots = WorldSelectScreen2.class.getDeclaredField("worldList");
        list.setAccessible(true);
        slots.setAccessible(true);
        ((ServerList) list.get(servers)).add(new SaveEntry("home", "localhost"));
        SlotContainer entries = (SlotContainer) slots.get(servers);
        entries.setInventory((ServerList) list.get(servers));
        entries.setRecipes(List.of(new DetectedServer("lan", "x")));
        try {
            servers.selectWorld(0);
            servers.keyTyped('\0', Keyboard.KEY_DOWN);
            assertEquals(2, entries.getSelected());
            servers.keyTyped('\0', Keyboard.KEY_UP);
            assertEquals(0, entries.getSelected());
            servers.selectWorld(2);
            servers.keyTyped('\0', Keyboard.KEY_DOWN);
            assertEquals(-1, entries.getSelected());
        } finally {
            client.displayGuiScreen(null);
        }
    }

    // The menu's arrow keys switch between its two backgrounds and stop at either end.
    @Test
    void theMenusArrowKeysSwitchItsBackgroundWithinItsTwo() throws Exception {
        ModClient.name(MainMenuScreen.class, "stringTable", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "menu.test.a", "menu.test.b");
        MenuConfig config = GameBootstrap.getScheduler().getMenuConfig();
        MainMenuScreen menu = new MainMenuScreen();
        config.menuStyle = 0;
        menu.keyTyped('\0', Keyboard.KEY_RIGHT);
        assertEquals(1, config.menuStyle);
        menu.keyTyped('\0', Keyboard.KEY_RIGHT);
        assertEquals(1, config.menuStyle);
        menu.keyTyped('\0', Keyboard.KEY_LEFT);
        menu.keyTyped('\0', Keyboard.KEY_LEFT);
        assertEquals(0, config.menuStyle);
    }

    // The mod's rule list: its remove button takes the selected rule out of the mod's rule file and clears the selection.
    @Test
    void theRuleListsRemoveButtonTakesTheSelectedRuleOut() {
        List<WorldSummary> rules = GameBootstrap.getScheduler().getIndexFile().getEntries();
        WorldSummary rule = new WorldSummary("a", "b", true);
        rules.add(rule);
        WorldSelectScreen screen = new WorldSelectScreen(null);
        client.displayGuiScreen(screen);
        try {
            assertFalse(button(screen, 2).enabled);
            screen.selectedWorld = rule;
            screen.updateButtonStates();
            click(screen, 2);
            assertFalse(rules.contains(rule));
            assertNull(screen.selectedWorld);
            assertFalse(button(screen, 2).enabled);
        } finally {
            rules.remove(rule);
            client.displayGuiScreen(null);
        }
    }

    @Test
    void theChatKeepsTheNewestHundredLinesAndScrollsNoFurtherThanItsOldestPage() throws Exception {
        ChatGui chat = client.chatGui;
        Field field = ChatGui.class.getDeclaredField("drawnChatLines");
        field.setAccessible(true);
        List drawn = (List) field.get(chat);
        for (int i = 0; i < 105; i++) {
            client.printChatMessage("line " + i);
        }
        assertEquals(100, drawn.size());
        assertEquals("line 104", ((StatePair) drawn.get(0)).getState().getText());
        chat.scrollChat(1000);
        Field scroll = ChatGui.class.getDeclaredField("scrollPos");
        scroll.setAccessible(true);
        assertEquals(100 - chat.getLinesPerPage(), scroll.getInt(chat));
    }

    // A message printed with an id takes the place of the earlier message with that id, and a rebuild of the chat keeps it.
    @Test
    void aMessageWithAnIdReplacesTheEarlierOneAndARebuildKeepsIt() throws Exception {
        ChatGui chat = client.chatGui;
        Field drawnField = ChatGui.class.getDeclaredField("drawnChatLines");
        Field storedField = ChatGui.class.getDeclaredField("chatLines");
        drawnField.setAccessible(true);
        storedField.setAccessible(true);
        List drawn = (List) drawnField.get(chat);
        List stored = (List) storedField.get(chat);
        chat.printChatMessageWithId(new LabelledNode("first"), 7);
        chat.printChatMessageWithId(new LabelledNode("second"), 7);
        assertEquals(1, linesWithId(drawn, 7));
        assertEquals(1, linesWithId(stored, 7));
        chat.rebuildChat();
        assertEquals(1, linesWithId(stored, 7));
        assertEquals(1, linesWithId(drawn, 7));
    }

    private static int linesWithId(List lines, int id) {
        int count = 0;
        for (Object line : lines) {
            count += ((StatePair) line).getCount() == id ? 1 : 0;
        }
        return count;
    }

    // The blink module's handler fades another player as the render manager draws it: the nearer, the fainter.
    @Test
    void whileBlinkIsOnAnotherPlayerIsDrawnFadedByItsDistance() {
        class OtherPlayer extends PlayerEntity {
        }
        float[] alpha = new float[1];
        RenderManager.instance.register(OtherPlayer.class, new EntityRenderer() {
            @Override
            public void render(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
                java.nio.FloatBuffer color = org.lwjgl.BufferUtils.createFloatBuffer(16);
                org.lwjgl.opengl.GL11.glGetFloat(org.lwjgl.opengl.GL11.GL_CURRENT_COLOR, color);
                alpha[0] = color.get(3);
            }

            @Override
            protected ResourceLocation getEntityTexture(Entity4 entity) {
                return null;
            }
        });
        OtherPlayer other = new OtherPlayer();
        other.posX = client.player.posX + 4.0D;
        other.posY = client.player.posY;
        other.posZ = client.player.posZ;
        GameTimer blink = new GameTimer("fade", "");
        blink.toggle();
        try {
            RenderManager.instance.renderEntity(other, 4.0D, 0.0D, 0.0D, 0.0F, 1.0F);
            assertEquals(0.5F, alpha[0], 1e-3F);
        } finally {
            blink.toggle();
        }
    }
    // The sign editor: keys write the selected line up to 15 letters, the arrows move between the four lines, backspace
    // takes the last letter; Escape closes it, which sends the lines to the server and lets the sign be edited again.
    @Test
    void theSignEditorWritesTheSelectedLineAndSendsTheLinesWhenClosed() {
        SignTileEntity sign = new SignTileEntity();
        sign.worldObj = client.world;
        sign.xCoord = 1;
        sign.yCoord = 64;
        sign.zCoord = 2;
        client.connection = new Inventory(client, null, null);
        SignEditScreen2 screen = new SignEditScreen2(sign);
        client.displayGuiScreen(screen);
        try {
            assertFalse(sign.editable);
            for (char c : "abcdefghijklmnopq".toCharArray()) {
                screen.keyTyped(c, 0);
            }
            assertEquals("abcdefghijklmno", sign.lines[0]);
            screen.keyTyped('\0', Keyboard.KEY_UP);
            screen.keyTyped('x', 0);
            screen.keyTyped('y', 0);
            screen.keyTyped('\b', Keyboard.KEY_BACK);
            assertEquals("x", sign.lines[3]);
            screen.drawScreen(0, 0, 0.0F);

            screen.keyTyped('\0', Keyboard.KEY_ESCAPE);
            assertNull(client.currentScreen);
            UpdateSignPacket sent = (UpdateSignPacket) client.sentPackets.get(client.sentPackets.size() - 1);
            assertEquals(2, sent.z);
            assertEquals("x", sent.lines[3]);
            assertTrue(sign.editable);
        } finally {
            client.connection = null;
            client.displayGuiScreen(null);
        }
    }
    // The sound options: a wide slider for the master level, its text the level in percent or the off text at zero; Done
    // goes back to the screen under it.
    @Test
    void theSoundOptionsShowTheMasterLevelAndDoneGoesBack() throws Exception {
        ModClient.name(StatsScreen.class, "labelKeys", "done", "title", "off", "");
        MainMenuScreen menu = new MainMenuScreen();
        StatsScreen sounds = new StatsScreen(menu, client.navigation);
        client.displayGuiScreen(sounds);
        assertEquals(2, sounds.buttons.size());
        assertEquals(310, ((Button) sounds.buttons.get(0)).width);
        client.navigation.soundLevels.put(ParentNode.MASTER, 0.0F);
        assertEquals("off", sounds.getStatText(ParentNode.MASTER));
        client.navigation.soundLevels.put(ParentNode.MASTER, 0.5F);
        assertEquals("50", sounds.getStatText(ParentNode.MASTER));
        sounds.drawScreen(0, 0, 0.0F);

        click(sounds, 200);
        assertSame(menu, client.currentScreen);
        client.displayGuiScreen(null);
    }
    // The controls screen: a key or mouse button pressed while a key binding waits sets it; the defaults button turns on once
    // a key differs from where it started and sets every key back.
    @Test
    void theControlsScreenSetsTheWaitingKeyAndItsDefaultsButtonResetsThem() {
        VideoOptionsScreen controls = new VideoOptionsScreen(null, client.navigation);
        client.displayGuiScreen(controls);
        OptionSlot jump = client.navigation.keyJump;
        try {
            controls.pendingOption = jump;
            controls.keyTyped('k', Keyboard.KEY_K);
            assertEquals(Keyboard.KEY_K, jump.getKeyCode());
            assertNull(controls.pendingOption);
            controls.drawScreen(0, 0, 0.0F);
            assertTrue(button(controls, 201).enabled);

            click(controls, 201);
            assertEquals(0, jump.getKeyCode());
            controls.drawScreen(0, 0, 0.0F);
            assertFalse(button(controls, 201).enabled);

            controls.pendingOption = jump;
            controls.mouseClicked(0, 0, 1);
            assertEquals(-99, jump.getKeyCode());
        } finally {
            jump.keyCode = 0;
            client.displayGuiScreen(null);
        }
    }

    // A server entry's options screen: a confirmed player removal the service refuses (the stand-in has no service)
    // keeps the player in the entry's list.
    @Test
    void aPlayerTheServiceDidNotRemoveStaysInTheEntrysList() {
        ServerEntry entry = new ServerEntry();
        entry.state = "";
        entry.players.add("guest");
        ProfileOptionsScreen options = new ProfileOptionsScreen(null, entry);
        client.displayGuiScreen(options);
        options.selectedIndex = 0;
        click(options, 3);
        options.confirmClicked(true, 3);
        assertEquals(List.of("guest"), entry.players);
        client.displayGuiScreen(null);
    }

    // The flat world's layer editor: delete takes out the selected row (rows run top layer first) and is off with none
    // selected; its presets button opens the presets; Done hands the layers' text to the new world screen and goes back to it.
    @Test
    void theLayerEditorDeletesTheSelectedLayerAndDoneHandsItsTextBack() throws Exception {
        SignBlockEntity newWorld = new SignBlockEntity();
        SignEditScreen layers = new SignEditScreen(newWorld, null);
        client.displayGuiScreen(layers);
        Field caretField = SignEditScreen.class.getDeclaredField("caret");
        caretField.setAccessible(true);
        Caret caret = (Caret) caretField.get(layers);
        assertFalse(button(layers, 4).enabled);
        caret.line = 0;
        layers.updateButtons();
        click(layers, 4);
        assertEquals(2, layers.editor.getEntries().size());
        assertSame(Blocks.BEDROCK, ((Segment) layers.editor.getEntries().get(0)).getBlock());
        layers.drawScreen(0, 0, 0.0F);

        click(layers, 5);
        assertTrue(client.currentScreen instanceof SignHelpScreen);
        client.displayGuiScreen(layers);
        click(layers, 0);
        assertSame(newWorld, client.currentScreen);
        assertEquals(layers.getText(), newWorld.text);
        client.displayGuiScreen(null);
    }
    // The resource pack screen lists the packs found in the client's pack folder as not chosen; Done takes the chosen list
    // (top first) as the client's packs, keeps their file names in the settings and goes back.
    @Test
    void theResourcePackScreensDoneTakesTheChosenPacks() throws Exception {
        StorageTest.nameKeys(WorldSave.class, "scrambledTexts");
        Field format = WorldSave.class.getDeclaredField("scrambledTexts");
        format.setAccessible(true);
        ((String[]) format.get(null))[1] = "%s:%s:%d";
        client.getSaveLoader().getSavesDirectory().mkdirs();
        new java.io.File(client.getSaveLoader().getSavesDirectory(), "pack").mkdir();
        MainMenuScreen menu = new MainMenuScreen();
        OptionsListScreen packs = new OptionsListScreen(menu);
        client.displayGuiScreen(packs);
        assertEquals(1, packs.getLeftEntries().size());
        assertEquals(1, packs.getRightEntries().size());
        packs.drawScreen(0, 0, 0.0F);

        packs.getRightEntries().add(0, packs.getLeftEntries().remove(0));
        click(packs, 1);
        assertSame(menu, client.currentScreen);
        assertEquals("pack", client.getSaveLoader().getIncompatibleSaves().get(0).getFileName());
        assertEquals(List.of("pack"), client.navigation.selectedSaves);
        client.displayGuiScreen(null);
    }


    // The anvil's screen, opened by the client over its container, draws; a click on a bag slot takes its stack onto the
    // cursor, a click on the first input puts it there.
    @Test
    void theAnvilScreenDrawsOverItsContainerAndItsSlotClicksMoveStacks() {
        PlayerEntity player = client.player;
        AnvilScreen screen = new AnvilScreen(player.inventory, client.world, 0, 64, 0);
        client.displayGuiScreen(screen);
        try {
            AnvilContainer container = (AnvilContainer) player.activeController;
            assertSame(screen.menu, container);
            screen.drawScreen(0, 0, 0.0F);
            player.inventory.setInventorySlotContents(9, new ItemStack(Items.IRON_INGOT, 3));
            clickSlot(screen, 3);
            assertNull(player.inventory.getStackInSlot(9));
            assertEquals(3, player.inventory.getHeldStack().stackSize);
            clickSlot(screen, 0);
            assertSame(Items.IRON_INGOT, container.inputs.getStackInSlot(0).getItem());
            assertNull(player.inventory.getHeldStack());
            screen.drawScreen(0, 0, 0.0F);
        } finally {
            client.displayGuiScreen(null);
        }
    }

    // The beacon's screen over its container: its effect buttons come with the beacon's level (the screen's tick adds them),
    // a click on one makes it the primary effect, and with a payment in the slot the confirm button sends the effects and closes.
    @Test
    void theBeaconScreensEffectButtonsSetItsEffectAndItsConfirmSendsThem() {
        client.world.setBlock(0, 64, 0, Blocks.beacon);
        BeaconBlockEntity beacon = (BeaconBlockEntity) client.world.getTileEntity(0, 64, 0);
        beacon.setLevel(1);
        BrewingScreen screen = new BrewingScreen(client.player.inventory, beacon);
        client.connection = new Inventory(client, null, null);
        client.displayGuiScreen(screen);
        try {
            assertTrue(client.player.activeController instanceof BrewingMenu);
            screen.onGuiClosed();
            screen.drawScreen(0, 0, 0.0F);
            assertFalse(button(screen, 1 << 8 | StatusEffect.RESISTANCE.effectId).enabled, "a level two effect");
            click(screen, StatusEffect.SPEED.effectId);
            assertEquals(StatusEffect.SPEED.effectId, beacon.getPrimaryEffect());
            assertTrue(((ItemSlotWidget) button(screen, StatusEffect.SPEED.effectId)).isSelected());
            assertFalse(button(screen, -1).enabled, "no payment yet");

            beacon.setInventorySlotContents(0, new ItemStack(Items.IRON_INGOT));
            screen.onGuiClosed();
            int sent = client.sentPackets.size();
            click(screen, -1);
            assertNull(client.currentScreen);
            assertTrue(client.sentPackets.get(sent) instanceof CustomPayloadPacket);
        } finally {
            client.displayGuiScreen(null);
            client.connection = null;
        }
    }

    // The brewing stand's screen over its container draws (its bubbles follow the brew time), and two clicks move a bottle
    // from the bag into the stand.
    @Test
    void theBrewingStandsScreenDrawsAndItsClicksMoveABottleIn() {
        client.world.setBlock(2, 64, 0, Blocks.brewingStand);
        BrewingStandEntity stand = (BrewingStandEntity) client.world.getTileEntity(2, 64, 0);
        stand.setBrewTime(120);
        FurnaceGui screen = new FurnaceGui(client.player.inventory, stand);
        client.displayGuiScreen(screen);
        try {
            assertTrue(client.player.activeController instanceof FurnaceContainer);
            screen.drawScreen(0, 0, 0.0F);
            client.player.inventory.setInventorySlotContents(10, new ItemStack(Items.POTION));
            clickSlot(screen, 5);
            clickSlot(screen, 0);
            assertSame(Items.POTION, stand.getStackInSlot(0).getItem());
            assertNull(client.player.inventory.getStackInSlot(10));
        } finally {
            client.displayGuiScreen(null);
        }
    }

    // The trading screen over a merchant (the test's own, with two trades): its tick enables the next-trade button, a click
    // on it selects the second trade in the container and sends the choice.
    @Test
    void theTradingScreensArrowsSelectTheMerchantsNextTradeAndSendIt() {
        final RecipeList trades = new RecipeList();
        trades.add(new Callback(new ItemStack(Items.EMERALD), new ItemStack(Items.BOOK)));
        trades.add(new Callback(new ItemStack(Items.EMERALD, 2), new ItemStack(Items.IRON_INGOT)));
        StateHolder merchant = new StateHolder() {
            public void setTarget(PlayerEntity entity) {
            }

            public PlayerEntity getTarget() {
                return null;
            }

            public RecipeList resolve(PlayerEntity target) {
                return trades;
            }

            public void setRoot(RecipeList label) {
            }

            public void setCallback(Callback callback) {
            }

            public void setListener(ItemStack record) {
            }
        };
        MerchantGui screen = new MerchantGui(client.player.inventory, merchant, client.world, "Trader");
        client.connection = new Inventory(client, null, null);
        client.displayGuiScreen(screen);
        try {
            ComparatorUtil container = (ComparatorUtil) client.player.activeController;
            screen.onGuiClosed();
            assertFalse(button(screen, 2).enabled, "no trade before the first");
            screen.drawScreen(0, 0, 0.0F);
            int sent = client.sentPackets.size();
            click(screen, 1);
            assertEquals(1, container.selectedIndex);
            assertTrue(client.sentPackets.get(sent) instanceof CustomPayloadPacket);
            screen.onGuiClosed();
            assertFalse(button(screen, 1).enabled, "the last trade");
            assertTrue(button(screen, 2).enabled);
            screen.drawScreen(0, 0, 0.0F);
        } finally {
            client.displayGuiScreen(null);
            client.connection = null;
        }
    }

    // The book screen on a blank book: typed keys write the page (backspace takes the last one back), the next-page arrow adds
    // a page, Done sends the book without its empty last page and closes; signed with a title, the book becomes the written
    // book with its title and author.
    @Test
    void theBookScreenWritesPagesAndSignsTheBook() throws Exception {
        StorageTest.nameKeys(GuiBookEditor.class, "strings");
        PlayerEntity author = new PlayerEntity(client.world);
        author.name = "Ann";
        ItemStack book = new ItemStack(Items.BOOK);
        GuiBookEditor screen = new GuiBookEditor(author, book, true);
        client.connection = new Inventory(client, null, null);
        client.displayGuiScreen(screen);
        screen.keyTyped('H', Keyboard.KEY_H);
        screen.keyTyped('i', Keyboard.KEY_I);
        screen.keyTyped('!', Keyboard.KEY_1);
        screen.keyTyped('\0', Keyboard.KEY_BACK);
        click(screen, 1);
        screen.keyTyped('x', Keyboard.KEY_X);
        click(screen, 1);
        screen.drawScreen(0, 0, 0.0F);
        int sent = client.sentPackets.size();
        click(screen, 0);
        assertNull(client.currentScreen);
        assertTrue(client.sentPackets.get(sent) instanceof CustomPayloadPacket);
        NBTTagList pages = book.getTagCompound().getTagList("k4", 8);
        assertEquals(2, pages.tagCount());
        assertEquals("Hi", pages.getStringAt(0));
        assertEquals("x", pages.getStringAt(1), "the empty last page is left out");

        screen = new GuiBookEditor(author, book, true);
        client.displayGuiScreen(screen);
        click(screen, 3);
        assertFalse(button(screen, 5).enabled, "no title yet");
        screen.keyTyped('T', Keyboard.KEY_T);
        screen.drawScreen(0, 0, 0.0F);
        click(screen, 5);
        assertNull(client.currentScreen);
        assertSame(Items.WRITTEN_BOOK, book.getItem());
        assertEquals("T", book.getTagCompound().getString("k6"));
        assertEquals("Ann", book.getTagCompound().getString("k7"));
        client.connection = null;
    }

    // The achievements screen: opening it asks the server for the statistics and shows the loading text; once they arrive
    // it draws the map with the unlocked achievement and its tooltip under the mouse, and the inventory key closes it.
    @Test
    void theAchievementsScreenAsksForTheStatisticsAndDrawsTheMapOnceTheyArrive() {
        for (Block block : new Block[] {Blocks.sand, Blocks.bedrock, Blocks.oreDiamond, Blocks.oreRedstone, Blocks.oreIron, Blocks.oreCoal, Blocks.stone, Blocks.dirt}) {
            block.registerIcons(new BlockTextures());
        }
        TrackerBase stats = new TrackerBase();
        stats.onEntryUpdate(client.player, Registry2.firstEntry, 1);
        client.connection = new Inventory(client, null, null);
        DungeonMapScreen screen = new DungeonMapScreen(null, stats);
        client.displayGuiScreen(screen);
        try {
            ClientStatusPacket sent = (ClientStatusPacket) client.sentPackets.get(client.sentPackets.size() - 1);
            assertEquals(BlockType.requestStats, sent.status);
            assertFalse(screen.doesPauseGame());
            screen.drawScreen(0, 0, 0.0F);
            screen.updateScreen2();
            assertTrue(screen.doesPauseGame());
            assertTrue(stats.canUnlock(Registry2.firstEntry));
            screen.drawScreen(screen.width / 2 - 20, screen.height / 2, 0.0F);
            screen.keyTyped('e', client.settings.inventoryKey.getKeyCode());
            assertNull(client.currentScreen);
        } finally {
            client.connection = null;
            client.displayGuiScreen(null);
        }
    }

    @Test
    void theClientPlayerOpensTheEnchantingScreenWhichDrawsItsBook() {
        client.connection = new Inventory(client, null, null);
        client.playerController = new BlockInteractionController(client, client.connection);
        MovementSyncEntity player = client.playerController.createMenu(client.world, new TrackerBase());
        PlayerEntity before = client.player;
        client.player = player;
        try {
            player.openEnchanting(1, 64, 2, "");
            EnchantmentScreen screen = assertInstanceOf(EnchantmentScreen.class, client.currentScreen);
            screen.drawScreen(0, 0, 0.0F);
            assertSame(screen, client.currentScreen);
        } finally {
            client.displayGuiScreen(null);
            client.player = before;
            client.connection = null;
        }
    }

    // The inventory key opens the player's inventory over the player's container for a survival player; a click takes a
    // bag stack onto the cursor, the next puts it in the hotbar.
    @Test
    void theInventoryKeyOpensThePlayersInventoryWhoseSlotClicksMoveStacks() {
        client.playerController = new BlockInteractionController(client, null);
        client.options.inventoryKey.enabled = true;
        client.runTick();
        try {
            PlayerInventoryScreen screen = assertInstanceOf(PlayerInventoryScreen.class, client.currentScreen);
            assertSame(client.player.inventoryContainer, screen.menu);
            screen.drawScreen(0, 0, 0.0F);
            client.player.inventory.setInventorySlotContents(9, new ItemStack(Items.IRON_INGOT, 3));
            clickSlot(screen, 9);
            assertEquals(3, client.player.inventory.getHeldStack().stackSize);
            clickSlot(screen, 36);
            assertSame(Items.IRON_INGOT, client.player.inventory.getStackInSlot(0).getItem());
            assertNull(client.player.inventory.getHeldStack());
        } finally {
            client.displayGuiScreen(null);
            client.player.inventory.setInventorySlotContents(0, null);
            client.playerController = null;
        }
    }

    // For a creative player the inventory screen turns to the creative one; a click on a tab selects it (the inventory tab
    // shows the player's container), the search tab keeps the items whose text holds what is typed, and a click on a found
    // item puts a copy on the cursor, a pick (middle button) a full stack.
    @Test
    void inCreativeTheInventoryKeyOpensTheCreativeScreenWhoseTabsSwitchAndWhoseSearchFiltersItems() {
        client.playerController = new BlockInteractionController(client, null);
        client.playerController.setGameMode(Holder.CREATIVE);
        Items.IRON_INGOT.setCreativeTab(CreativeTabs.materials);
        Items.IRON_INGOT.name = "ingot";
        client.options.inventoryKey.enabled = true;
        client.runTick();
        try {
            CreativeInventoryScreen screen = assertInstanceOf(CreativeInventoryScreen.class, client.currentScreen);
            assertTrue(screen.menu instanceof ItemSearchContainer);
            screen.drawScreen(0, 0, 0.0F);

            screen.mouseReleased(screen.leftPos + 90, screen.topPos + 140, 0);
            assertEquals(CreativeTabs.INVENTORY.getIndex(), screen.getSelectedTab());
            assertTrue(screen.menu.getSlot(9) instanceof CreativeSlot);
            screen.drawScreen(0, 0, 0.0F);

            screen.mouseReleased(screen.leftPos + 180, screen.topPos - 20, 0);
            assertEquals(CreativeTabs.SEARCH.getIndex(), screen.getSelectedTab());
            screen.keyTyped('g', Keyboard.KEY_G);
            screen.keyTyped('o', Keyboard.KEY_O);
            assertEquals(List.of(Items.IRON_INGOT), itemsOf((ItemSearchContainer) screen.menu));
            screen.drawScreen(0, 0, 0.0F);
            clickSlot(screen, 0);
            assertSame(Items.IRON_INGOT, client.player.inventory.getHeldStack().getItem());
            client.player.inventory.setHeldStack(null);
            Slot found = screen.menu.getSlot(0);
            screen.mouseClicked(screen.leftPos + found.xPos + 1, screen.topPos + found.yPos + 1, 2);
            assertEquals(64, client.player.inventory.getHeldStack().stackSize, "a pick takes a full stack");
        } finally {
            client.displayGuiScreen(null);
            client.player.inventory.setHeldStack(null);
            Items.IRON_INGOT.setCreativeTab(null);
            Items.IRON_INGOT.name = "";
            client.playerController = null;
        }
    }

    private static List<Item> itemsOf(ItemSearchContainer container) {
        List<Item> items = new ArrayList<>();
        for (Object stack : container.items) {
            items.add(((ItemStack) stack).getItem());
        }
        return items;
    }
}
