// Stand-in for the host game's render manager: the one instance, the angles the world is seen at, and the entity
// renderers it keeps by entity class (a class without its own renderer is drawn by its nearest parent's).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class RenderManager {
    public static final RenderManager instance = new RenderManager();
    public float viewYaw;
    public float viewPitch;
    public static double viewX;
    public static double viewY;
    public static double viewZ;
    public TextureManager textureManager;
    public FontRenderer fontRenderer;
    public GameSettings options = new GameSettings();
    public World3 world;
    public Entity4 viewEntity;
    // The held item renderer the client gives it.
    public ItemRendererBase itemRenderer;
    private final Map<Class<?>, EntityRenderer> renderers = new HashMap<Class<?>, EntityRenderer>();

    // The project's entity renderers, kept for the classes they draw. The host's own models are not in the tree: the
    // cow's renderer gets the blank model base.
    public RenderManager() {
        this.register(Cow.class, new ProjectileRenderer(new CustomModelBase(), 0.5F));
        this.register(TimedHazard.class, new LightningBoltRenderer());
        this.register(LeashKnot.class, new CreatureRenderer());
        this.register(PrimedTnt.class, new BlinkingRenderer());
        this.register(InterpolatedState.class, new ScaledEntityRenderer());
        this.register(Llama.class, new VillagerRenderer(new CustomModelBase(), 0.75F));
        this.register(EntityMushroomCow.class, new AbilitySlot(new CustomModelBase(), new CustomModelBase(), 0.5F));
        this.register(BoostableEntity.class, new HeldItemRenderer3());
        this.register(PrimedBomb.class, new SpriteRenderer(2.0F));
        this.register(ProjectileEntity.class, new SpriteRenderer(0.5F));
        this.register(TypedTileBlock.class, new TileEntityRenderer());
        this.register(CowEntity.class, new LivingEntityRenderer2());
        this.register(PlayerEntity.class, new PlayerItemRenderer());
        this.register(FishingHook.class, new LeashRenderer());
        // The host's wither renderer is not in the tree: it draws the project's wither model, with a blank texture.
        this.register(FireballShooterMob.class, new LivingEntityRenderer(new HeadedModel(), 1.0F) {
            protected ResourceLocation getEntityTexture(Entity4 entity) {
                return new ResourceLocation("");
            }
        });
    }

    public void register(Class<?> entityClass, EntityRenderer renderer) {
        this.renderers.put(entityClass, renderer);
        renderer.setRenderManager(this);
    }

    public EntityRenderer getEntityRenderer(Class<?> entityClass) {
        EntityRenderer renderer = this.renderers.get(entityClass);
        if (renderer == null && entityClass != Entity4.class && entityClass.getSuperclass() != null) {
            renderer = this.getEntityRenderer(entityClass.getSuperclass());
        }
        return renderer;
    }

    // Draws the entity at the given place relative to the view through the renderer kept for its class, then its
    // shadow and fire; the mod's handlers hear of it before and after.
    public void renderEntity(Entity4 entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityRenderer renderer = this.getEntityRenderer(entity.getClass());
        if (renderer == null) {
            return;
        }
        GameInstance.post(new EventContext(entity, true));
        renderer.render(entity, x, y, z, yaw, partialTicks);
        renderer.doRender(entity, x, y, z, yaw, partialTicks);
        GameInstance.post(new EventContext(entity, false));
    }

    public FontRenderer getFontRenderer() {
        return this.fontRenderer;
    }

    public double getDistanceToCamera(double x, double y, double z) {
        double dx = x - viewX;
        double dy = y - viewY;
        double dz = z - viewZ;
        return dx * dx + dy * dy + dz * dz;
    }
}
