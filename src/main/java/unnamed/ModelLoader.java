/*
 * Builds a cache of BakedModel objects from JSON model definitions and forwards rendering and
 * queue calls to a ModelRegistry it creates. On reload, loadModels resets the registry and clears
 * the cache. Then, for each namespace, it reads every resource at one fixed path, parses it with
 * the shared Gson into a map from name to ChildHolder, and passes each pair to registerModel.
 * registerModel turns every child entry into a part: a counted ItemData once its resource is
 * confirmed, or a ModelReference back to this loader. getModel and getRandomModel read the cache,
 * and the other public methods delegate to the registry.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelLoader implements ReloadListener, Updatable {
	private static final Logger logger;

	/**
	 * Built in the static block with ChildHolderAdapter, so the map values in model JSON
	 * deserialize into ChildHolder objects.
	 */
	private static final Gson gson;

	private static final ParameterizedType mapType;

	/**
	 * Keyed by ResourceLocation and package-visible; loadModels empties and refills it, and
	 * getModel and getRandomModel only read it.
	 */
	final ResourceCache modelCache;

	/**
	 * Receives this loader and the settings when it is constructed, while the loader's constructor
	 * is still running; the cache and resource manager are assigned before that call.
	 */
	private final ModelRegistry renderManager;

	private final ResourceManager2 resourceManager;

	/**
	 * Public placeholder ItemData with zero scales and no flip, built from messages[8].
	 */
	public static final ItemData fallbackModel;

	private static final String suffix;

	private static final String[] messages;

	public ModelLoader(ResourceManager2 resourceManager, GameSettings settings) {
		this.modelCache = new ResourceCache();
		this.resourceManager = resourceManager;
		this.renderManager = new ModelRegistry(this, settings);
	}

	/**
	 * The registry is reset and the cache emptied before any resource is read, so nothing from a
	 * previous load survives. Resources are walked from the highest index down. The highest-index
	 * resource creates a model, and a lower-index resource with the same name appends its parts to
	 * that model unless its holder is dirty.
	 */
	@Override
	public void loadModels(ResourceManager2 manager) {
		boolean breakLoops = LivingEntity2.loopBreakFlag;
		this.renderManager.reset();
		this.modelCache.clear();
		Iterator domains = manager.getNamespaces().iterator();

		do {
			if (!domains.hasNext()) {
				return;
			}

			String domain = (String) domains.next();

			try {
				List resources = manager.getResources(new ResourceLocation(domain, messages[1]));
				int index = resources.size() - 1;

				while (index >= 0) {
					IResource resource = (IResource) resources.get(index);

					try {
						Iterator entries = ((Map) gson.fromJson(new InputStreamReader(resource.getInputStream()), mapType)).entrySet().iterator();

						while (entries.hasNext()) {
							Map.Entry entry = (Map.Entry) entries.next();
							this.registerModel(new ResourceLocation(domain, (String) entry.getKey()), (ChildHolder) entry.getValue());
							if (breakLoops) {
								break;
							}
						}
					} catch (RuntimeException e) {
						// A RuntimeException while parsing or registering one resource is logged.
						// Parts already added from that resource stay, and loading continues with
						// the next lower index.
						logger.warn(messages[0], e);
					}

					--index;
					if (breakLoops) {
						break;
					}
				}
			} catch (IOException e) {
				// domains whose resources cannot be read are skipped
			}
		} while (!breakLoops);

	}

	/**
	 * A cached model is reused only when its location is cached and the holder is not dirty.
	 * Otherwise a new BakedModel with scale 1.0 and the holder's parent is created and added to
	 * the cache. Either way, one part is then added for each child entry.
	 */
	private void registerModel(ResourceLocation location, ChildHolder holder) {
		boolean breakLoops = LivingEntity2.loopBreakFlag;
		BakedModel model;
		if (this.modelCache.containsKey(location) && !holder.isDirty()) {
			model = (BakedModel) this.modelCache.get(location);
		} else {
			model = new BakedModel(location, 1.0D, 1.0D, holder.getParent());
			this.modelCache.add(model);
		}

		Iterator children = holder.getChildren().iterator();

		while (children.hasNext()) {
			ModelEntry entry = (ModelEntry) children.next();
			String path = entry.getPath();
			ResourceLocation entryLocation = new ResourceLocation(path);
			String domain;
			if (path.contains("")) {
				domain = entryLocation.getDomain();
			} else {
				domain = location.getDomain();
			}

			Object part;
			// ModelTypeMap.indexes maps the entry type's ordinal to a case number. Any type mapped
			// to something other than 1 or 2 throws IllegalStateException, which loadModels
			// catches and logs.
			switch (ModelTypeMap.indexes[entry.getType().ordinal()]) {
				case 1:
					// The entry path is wrapped in messages[5] and messages[3] under the chosen
					// domain and checked with getResource before any part is built.
					ResourceLocation resourceLocation = new ResourceLocation(domain, messages[5] + entryLocation.getPath() + messages[3]);

					try {
						this.resourceManager.getResource(resourceLocation);
					} catch (FileNotFoundException e) {
						// A missing file logs both locations and skips only this child; the model
						// keeps its other parts.
						logger.warn(messages[7], resourceLocation, location);
						continue;
					} catch (IOException e) {
						logger.warn(messages[6] + resourceLocation + messages[2] + location, e);
						if (!breakLoops) {
							continue;
						}
					}

					// Carries the entry's two scale values, flip flag and count.
					part = new CountedData(new ItemData(resourceLocation, entry.getScaleX(), entry.getScaleY(), entry.isFlipped()), entry.getCount());
					break;
				case 2:
					part = new ModelReference(this, domain, entry);
					break;
				default:
					throw new IllegalStateException(messages[4]);
			}

			// A part that is not Copyable raises ClassCastException, which ends this holder's
			// registration and is logged by loadModels.
			model.add((Copyable) part);
			if (breakLoops) {
				break;
			}
		}

	}

	public BakedModel getModel(ResourceLocation location) {
		return (BakedModel) this.modelCache.get(location);
	}

	public void addBlock(Renderable2 renderable) {
		this.renderManager.addBlock(renderable);
	}

	public void addBlockWithLimit(Renderable2 renderable, int priority) {
		this.renderManager.addBlockWithLimit(renderable, priority);
	}

	public void addPlayerEffect(PlayerEntity player, float partialTicks) {
		this.renderManager.addPlayerEffect(player, partialTicks);
	}

	public void reloadAll() {
		this.renderManager.reloadAll();
	}

	public void flushQueue() {
		this.renderManager.flushQueue();
	}

	public void bakeAll() {
		this.renderManager.bakeAll();
	}

	@Override
	public void update() {
		this.renderManager.update();
	}

	public void refresh() {
		this.renderManager.refresh();
	}

	/**
	 * The queue is flushed first only for DEFAULT with a value at or below zero. For example,
	 * (DEFAULT, 0.0) flushes and then forwards, while (DEFAULT, 0.5) only forwards.
	 */
	public void applyChange(ParentNode state, float value) {
		if (state == ParentNode.DEFAULT && value <= 0.0F) {
			this.flushQueue();
		}

		this.renderManager.applyChange(state, value);
	}

	public void removeBlock(Renderable2 renderable) {
		this.renderManager.removeBlock(renderable);
	}

	/**
	 * Collects every cached model whose state equals one of the arguments and picks one uniformly
	 * with a new Random. With three matches, nextInt(3) yields 0, 1 or 2. Returns null when
	 * nothing matches, which includes a call with no states.
	 */
	public BakedModel getRandomModel(ParentNode... states) {
		boolean breakLoops = LivingEntity2.loopBreakFlag;
		ArrayList matches = Lists.newArrayList();
		Iterator keys = this.modelCache.keys().iterator();

		while (keys.hasNext()) {
			ResourceLocation key = (ResourceLocation) keys.next();
			BakedModel model = (BakedModel) this.modelCache.get(key);
			if (ArrayUtils.contains(states, model.getState())) {
				matches.add(model);
			}

			if (breakLoops) {
				break;
			}
		}

		if (matches.isEmpty()) {
			return null;
		} else {
			BakedModel chosen = (BakedModel) matches.get((new Random()).nextInt(matches.size()));
			return chosen;
		}
	}

	public boolean containsBlock(Renderable2 renderable) {
		return this.renderManager.containsBlock(renderable);
	}

	static {
		suffix = decode("");
		String[] decoded = new String[9];
		decoded[0] = decode("");
		decoded[1] = decode("");
		decoded[2] = decode("");
		decoded[3] = decode("");
		decoded[4] = decode("");
		decoded[5] = decode("");
		decoded[6] = decode("");
		decoded[7] = decode("");
		decoded[8] = decode("");
		messages = decoded;
		logger = LogManager.getLogger();
		gson = (new GsonBuilder()).registerTypeAdapter(ChildHolder.class, new ChildHolderAdapter()).create();
		mapType = new MapTypeImpl();
		// This line reads messages[8], so it must stay after messages is assigned; placed earlier,
		// class initialization would fail with a NullPointerException.
		fallbackModel = new ItemData(new ResourceLocation(messages[8]), 0.0D, 0.0D, false);
	}

	// Strings are stored XOR-scrambled and decoded at class load.
	private static String decode(String text) {
		// Each character is XORed with a mask chosen by index modulo 5; index 7 gives 7 % 5 = 2
		// and so the third mask. The result is interned.
		char[] chars = text.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 27;
					break;
				case 1:
					mask = 79;
					break;
				case 2:
					mask = 127;
					break;
				case 3:
					mask = 91;
					break;
				default:
					mask = 24;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		return new String(chars).intern();
	}
}
