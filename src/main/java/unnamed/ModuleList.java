package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import app.options.Command;
import app.options.KeyOptions;

/**
 * The mod's options and modules, in the order the chat and the key file see them
 */
public final class ModuleList extends ArrayList<Command> {

   public ModuleList() {
      this.add(new MoveUpCommand());
      this.add(new KeyOptions(TEXTS[0], TEXTS[1], 0, 0));
      this.add(new GameTimer(TEXTS[2], TEXTS[3]));
      this.add(new IdleCheck(TEXTS[4], TEXTS[5]));
      this.add(new AttributeMap(TEXTS[6], TEXTS[7]));
      this.add(new JumpController(TEXTS[8], TEXTS[9]));
      this.add(new Owner(TEXTS[10], TEXTS[11]));
      this.add(new ModelOwner(TEXTS[12], TEXTS[13]));
      this.add(new FeatureModule(TEXTS[14], TEXTS[15]));
      this.add(new SlotResetModule(TEXTS[16], TEXTS[17]));
      this.add(new Screen3(TEXTS[18], TEXTS[19]));
      this.add(new ManagedModule(TEXTS[20], TEXTS[21]));
      this.add(new RenderHandler(TEXTS[22], TEXTS[23]));
      this.add(new TabPanel());
      this.add(new WaypointManager(TEXTS[24], TEXTS[25]));
      this.add(new ToggleModule());
      this.add(new GuardModule());
      this.add(new ReachOwner(TEXTS[34], TEXTS[35]));
      this.add(new ParticleFeature(TEXTS[26], TEXTS[27]));
      this.add(new TrajectoryOwner(TEXTS[28], TEXTS[29]));
      this.add(new ContextProvider(TEXTS[30], TEXTS[31]));
      this.add(new RenderModule(TEXTS[32], TEXTS[33]));
      this.add(new AutoRefill());
      this.add(new AutoTool(TEXTS[36], TEXTS[37]));
      this.add(new TargetOwner(TEXTS[38], TEXTS[39]));
   }

   @Override
   public boolean add(Command command) {
      command.initOptions();
      return super.add(command);
   }

   public <T extends Command> T get(Class<T> type) {
      for (Command command : this) {
         if (type.isInstance(command)) {
            return type.cast(command);
         }
      }
      return null;
   }

   // names and descriptions of the modules; the mod's texts are hidden, none is written here
   static final String[] TEXTS = new String[40];

   static {
      Arrays.fill(TEXTS, "");
   }
}
