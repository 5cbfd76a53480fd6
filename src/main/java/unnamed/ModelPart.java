package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ModelPart {
	/** The size of the texture file's width in pixels. */
	public float textureWidth = 64.0F;
	
	/** The size of the texture file's height in pixels. */
	public float textureHeight = 32.0F;
	
	/** The X offset into the texture used for displaying this model */
	private int textureOffsetX;
	
	/** The Y offset into the texture used for displaying this model */
	private int textureOffsetY;
	
	public float offsetX;
	
	public float offsetY;
	
	public float offsetZ;
	
	/** The GL state of the X axis rotation for this ModelPart. */
	public float rotateAngleX;
	
	/** The GL state of the Y axis rotation for this ModelPart. */
	public float rotateAngleY;
	
	/** The GL state of the Z axis rotation for this ModelPart. */
	public float rotateAngleZ;
	
	/** Whether this model should render. */
	public boolean showModel;
	
	/** Whether the GL display list for this part has been compiled. */
	private boolean compiled;
	
	/** The GL display list rendered by the Tessellator for this model */
	private int displayList;
	
	public boolean mirror;
	
	/** A list that stores the boxes that are part of this model. */
	public List cubes;
	
	/** A list of the boxes attached to this box. */
	public List childModels;
	
	/** Name prefix used to look up the texture offsets of named boxes. */
	public final String boxName;
	
	/** The X rotation point of this ModelPart. */
	public float rotationPointX;
	
	/** The Y rotation point of this ModelPart. */
	public float rotationPointY;
	
	/** The Z rotation point of this ModelPart. */
	public float rotationPointZ;
	private CustomModelBase modelContext;
	
	public boolean neverRender;
	
	public ModelPart(CustomModelBase base) {
		this(base, (String) null);
	}
	
	public ModelPart(CustomModelBase base, int x, int y) {
		this(base);
		setTextureOffset(x, y);
	}
	
	public ModelPart(CustomModelBase base, String str) {
		showModel = true;
		cubes = new ArrayList();
		modelContext = base;
		base.parts.add(this);
		boxName = str;
		setTextureSize(base.textureWidth, base.textureHeight);
	}
	
	public void addChild(ModelPart child) {
		if (childModels == null) childModels = new ArrayList();
		childModels.add(child);
	}
	
	/**
	 * Sets the texture offset used for boxes added afterwards.
	 */
	public ModelPart setTextureOffset(int x, int y) {
		textureOffsetX = x;
		textureOffsetY = y;
		return this;
	}
	
	public ModelPart addBox(String name, float x, float y, float z, int width, int height, int depth) {
		
		String fullName = boxName + "" + name;
		PartOffset offset = modelContext.getOffset(fullName);
		setTextureOffset(offset.x, offset.y);
		cubes.add((new ModelBox(this, textureOffsetX, textureOffsetY, x, y, z, width, height, depth, 0.0F))
			.setName(fullName));
		return this;
	}
	
	public ModelPart addBox(float x, float y, float z, int width, int height, int depth) {
		cubes.add(
			new ModelBox(this, textureOffsetX, textureOffsetY, x, y, z, width, height, depth, 0.0F));
		return this;
	}
	
	/**
	 * Creates a textured box.
	 */
	public void addBox(float x, float y, float z, int dX, int dY, int dZ, float scale) {
		cubes.add(new ModelBox(this, textureOffsetX, textureOffsetY, x, y, z, dX, dY, dZ, scale));
	}
	
	public void setOffset(float offsetX, float offsetY, float offsetZ) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}
	
	public void render(float scale) {
		boolean breakLoop = LivingEntity2.loopBreakFlag;
		if(!neverRender) {
			if(!showModel) {
				return;
			}
			
			if(!compiled) {
				compileDisplayList(scale);
			}
			
			GL11.glTranslatef(rotationPointX, rotationPointY, rotationPointZ);
			if(rotateAngleX != 0.0F || rotateAngleY != 0.0F || rotateAngleZ != 0.0F) {
				GL11.glPushMatrix();
				GL11.glTranslatef(offsetX * scale, offsetY * scale, offsetZ * scale);
				if(rotateAngleZ != 0.0F) {
					GL11.glRotatef(rotateAngleZ * 57.295776F, 0.0F, 0.0F, 1.0F);
				}
				
				if(rotateAngleY != 0.0F) {
					GL11.glRotatef(rotateAngleY * 57.295776F, 0.0F, 1.0F, 0.0F);
				}
				
				if(rotateAngleX != 0.0F) {
					GL11.glRotatef(rotateAngleX * 57.295776F, 1.0F, 0.0F, 0.0F);
				}
				
				GL11.glCallList(displayList);
				if(childModels != null) {
					for(int e = 0; e < childModels.size(); ++e) {
						((ModelPart) childModels.get(e)).render(scale);
						if(breakLoop) {
							break;
						}
					}
				}
				
				GL11.glPopMatrix();
			} else if(offsetX != 0.0F || offsetY != 0.0F || offsetZ != 0.0F) {
				GL11.glTranslatef(offsetX * scale, offsetY * scale, offsetZ * scale);
				GL11.glCallList(displayList);
				if(childModels != null) {
					for(int e = 0; e < childModels.size(); ++e) {
						((ModelPart) childModels.get(e)).render(scale);
						if(breakLoop) {
							break;
						}
					}
				}
				
				GL11.glTranslatef(-offsetX * scale, -offsetY * scale, -offsetZ * scale);
			} else {
				GL11.glCallList(displayList);
				if(childModels != null) {
					for(int e = 0; e < childModels.size(); ++e) {
						((ModelPart) childModels.get(e)).render(scale);
						if(breakLoop) {
							break;
						}
					}
				}
			}
			
			GL11.glTranslatef(-rotationPointX, -rotationPointY, -rotationPointZ);
		}
	}
	
	public void renderWithRotation(float scale) {
		if(!neverRender) {
			if(!showModel) {
				return;
			}
			
			if(!compiled) {
				compileDisplayList(scale);
			}
			
			GL11.glPushMatrix();
			GL11.glTranslatef(offsetX * scale, offsetY * scale, offsetZ * scale);
			if(rotateAngleY != 0.0F) {
				GL11.glRotatef(rotateAngleY * 57.295776F, 0.0F, 1.0F, 0.0F);
			}
			
			if(rotateAngleX != 0.0F) {
				GL11.glRotatef(rotateAngleX * 57.295776F, 1.0F, 0.0F, 0.0F);
			}
			
			if(rotateAngleZ != 0.0F) {
				GL11.glRotatef(rotateAngleZ * 57.295776F, 0.0F, 0.0F, 1.0F);
			}
			
			GL11.glCallList(displayList);
			GL11.glPopMatrix();
		}
	}
	
	public void postRender(float scale) {
		if(!neverRender) {
			if(!showModel) {
				return;
			}
			
			if(!compiled) {
				compileDisplayList(scale);
			}
			
			if(rotateAngleX != 0.0F || rotateAngleY != 0.0F || rotateAngleZ != 0.0F) {
				GL11.glTranslatef(offsetX * scale, offsetY * scale, offsetZ * scale);
				if(rotateAngleZ != 0.0F) {
					GL11.glRotatef(rotateAngleZ * 57.295776F, 0.0F, 0.0F, 1.0F);
				}
				
				if(rotateAngleY != 0.0F) {
					GL11.glRotatef(rotateAngleY * 57.295776F, 0.0F, 1.0F, 0.0F);
				}
				
				if(rotateAngleX != 0.0F) {
					GL11.glRotatef(rotateAngleX * 57.295776F, 1.0F, 0.0F, 0.0F);
				}
			} else if((offsetX != 0.0F || offsetY != 0.0F || offsetZ != 0.0F)) {
				GL11.glTranslatef(offsetX * scale, offsetY * scale, offsetZ * scale);
			}
		}
	}
	
	/**
	 * Compiles a GL Display List for this model
	 */
	private void compileDisplayList(float scale) {
		boolean breakLoop = LivingEntity2.loopBreakFlag;
		displayList = DisplayLists.createDisplayList(1);
		GL11.glNewList(displayList, GL11.GL_COMPILE);
		Tessellator tessellator = Tessellator.instance;
		
		for(int i = 0; i < cubes.size(); ++i) {
			((ModelBox) cubes.get(i)).compile(tessellator, scale);
			if(breakLoop) {
				break;
			}
		}
		
		GL11.glEndList();
		compiled = true;
	}
	
	public ModelPart setTextureSize(int width, int height) {
		textureWidth = (float) width;
		textureHeight = (float) height;
		return this;
	}
}
