/*
 * Builds a screen-effect layout from a JSON resource. Named capture regions ("elements") load
 * first, then layers that link a source and a target element and carry extra regions and
 * transforms. Each failure is wrapped in a LoadException that names the index of the bad entry and
 * the resource path. An orthographic projection is built from the screen size and pushed to every
 * layer by resize. scroll turns a repeating input into a progress value that all layers share.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.vecmath.Matrix4f;

import org.apache.commons.io.IOUtils;

public class HudLayout {
	private final CaptureRegion screen;
	private final ResourceManager2 resources;
	private final String location;
	/**
	 * Kept in creation order, because loadTransform always works on the last layer added.
	 */
	private final List layers = Lists.newArrayList();
	private final Map elements = Maps.newHashMap();
	/**
	 * Only elements whose size matched the screen when they were added; resize updates just these.
	 */
	private final List visibleElements = Lists.newArrayList();
	private Matrix4f projection;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Running total kept in the range 0 to 20 by scroll, then divided by 20 to give layer
	 * progress.
	 */
	private float scrollOffset;
	private float lastScroll;
	private static final String strings[];
	private static final String label;

	// Decodes the XOR-obfuscated string table: the first entry goes to label, the rest to strings
	static
	{
		String table[] = new String[28];
		String decodedLabel = null;
		int index = 0;
		String encoded = "";
		int state = 27;
		while(true)
		{
			char chars[] = encoded.toCharArray();
			int position = 0;
			do
			{
				int key;
				switch(position % 5)
				{
				case 0:
					key = 75;
					break;

				case 1:
					key = 63;
					break;

				case 2:
					key = 125;
					break;

				case 3:
					key = 119;
					break;

				default:
					key = 98;
					break;
				}
				chars[position] = (char)(chars[position] ^ key);
				position++;
			}
			while(position < chars.length);
			String value = new String(chars).intern();
			if(state == 27)
			{
				decodedLabel = value;
				encoded = "";
				state = -1;
				continue;
			}
			table[index] = value;
			if(state == 26)
				break;
			index++;
			encoded = "";
			state++;
		}
		label = decodedLabel;
		strings = table;
	}
	
	public HudLayout(ResourceManager2 resources, CaptureRegion screen, ResourceLocation location1)
		throws LoadException{

		this.resources = resources;
		this.screen = screen;
		scrollOffset = 0.0F;
		lastScroll = 0.0F;
		screenWidth = screen.baseWidth;
		screenHeight = screen.baseHeight;
		location = location1.toString();
		// The projection is built from the screen before any layer is loaded.
		updateProjection();
		load(location1);

	}

	public void load(ResourceLocation location1)
		throws LoadException {

		boolean fallThrough = ControlFlags.fallThrough;
		InputStream inputStream = null;
		JsonParser jsonParser = new JsonParser();
		try
		{
				inputStream = resources.getResource(location1).getInputStream();
				JsonObject jsonObject = jsonParser.parse(IOUtils.toString(inputStream, Charsets.UTF_8)).getAsJsonObject(); 
				// Elements load before layers so that layer entries can name them.
				if(JsonUtils.hasArray(jsonObject, strings[23])){
						int elementNumber;
						
						JsonArray jsonArrayElements = jsonObject.getAsJsonArray(strings[23]);
						elementNumber = 0;
					
						for(Iterator iterator1 = jsonArrayElements.iterator(); iterator1.hasNext();)
						{
							JsonElement jsonElementElement1 = (JsonElement)iterator1.next();
							try
							{
								loadElement(jsonElementElement1);
							}
							catch(Exception exception1)
							{
								LoadException loadException1 = LoadException.wrap(exception1);
								// The element's index is added as context, so the error shows
								// which array entry failed.
								loadException1.addContext((new StringBuilder()).append(strings[20]).append(elementNumber).append("").toString());
								throw loadException1;
							}

							elementNumber++;
							// When the flag is set, this loop and the other loops in this class
							// stop after their first item.
							if(fallThrough)
							{
								break;
							}
						}

				}

					if(JsonUtils.hasArray(jsonObject, strings[21])){
						int layerNumber = 0;
						JsonArray jsonArray = jsonObject.getAsJsonArray(strings[21]);

						JsonElement jsonElement;

						for(Iterator localIterator = jsonArray.iterator(); localIterator.hasNext(); )
						{
							jsonElement = (JsonElement)localIterator.next();
							try
							{
								loadLayer(jsonElement);
							}
							catch (Exception localException)
							{
								LoadException localLoadException1 = LoadException.wrap(localException);
								localLoadException1.addContext(new StringBuilder().append(strings[22]).append(layerNumber).append("").toString());

								throw localLoadException1;
							}
							layerNumber++;
							if(fallThrough)
							{
								break;
							}
						}
					}
		}
		catch (Exception e)
		{

			// Any failure, including an already wrapped one, is given the resource path here.
			LoadException localLoadException2 = LoadException.wrap(e);
			localLoadException2.setSource(location1.getPath());
			throw localLoadException2;
		}
		finally
		{
			// closeQuietly ignores a null stream, so this also works when getResource failed
			// before the stream was opened.
			IOUtils.closeQuietly(inputStream);
		}
	}

	private void loadElement(JsonElement jsonElement1)
		throws LoadException {
		// A plain string entry is only a name, and the element takes the current screen size.
		if(JsonUtils.isString2(jsonElement1))
		{
			addElement(jsonElement1.getAsString(), screenWidth, screenHeight);
			if(!ControlFlags.fallThrough)
			{
				return ;
			}
		}
		JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement1, strings[25]);
		String nameString = JsonUtils.getString(jsonObject, strings[13]);

		// A missing width or height falls back to the screen size.
		int widthInt = JsonUtils.getIntOrDefault(jsonObject, strings[27], screenWidth);
		int heightInt = JsonUtils.getIntOrDefault(jsonObject, strings[24], screenHeight);
		try{
			// Duplicate names in object form are rejected; the string form does no such check, and
			// put replaces an earlier element of the same name.
			if(elements.containsKey(nameString))

				throw new LoadException((new StringBuilder()).append(nameString).append(strings[26]).toString());
		}
		catch (LoadException e){
			throw e;
		}


		addElement(nameString, widthInt, heightInt);

	}

	private void loadLayer(JsonElement jsonElement1)
		throws LoadException {
			boolean fallThrough = ControlFlags.fallThrough;
			JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement1, strings[1]);
			String nameString = JsonUtils.getString(jsonObject, strings[13]);
			String sourceString = JsonUtils.getString(jsonObject, strings[2]);
			String targetString = JsonUtils.getString(jsonObject, strings[8]);
			// findElement maps the reserved name to the screen itself, and any other name to an
			// element defined above.
			CaptureRegion captureRegion1 = findElement(sourceString);
			CaptureRegion captureRegion2 = findElement(targetString);

			try{
				if(captureRegion1==null)
				{
					throw new LoadException((new StringBuilder()).append(strings[7]).append(sourceString).append(strings[3]).toString());
				}
			}
			catch(Exception e){
				throw e;
			}
			try{
				if(captureRegion2==null)
				{
					throw new LoadException((new StringBuilder()).append(strings[9]).append(targetString).append(strings[3]).toString());
				}
			}
			catch(Exception e){
				throw e;
			}
			// Created before transforms are read, because loadTransform looks up the layer as the
			// last entry in layers.
			Layer layer1 = createLayer(nameString, captureRegion1, captureRegion2);
			JsonArray jsonArray = JsonUtils.getJsonArrayOrDefault(jsonObject, strings[11], (JsonArray)null);
			if(jsonArray!=null)
			{
				int elementNumber = 0;
				Iterator iterator1 = jsonArray.iterator();

				do
				{
					if(!iterator1.hasNext()){
						break;
					}
					JsonElement jsonElementElements = (JsonElement)iterator1.next();

					try
					{
						JsonObject jsonObject1 = JsonUtils.asJsonObject(jsonElementElements, strings[12]);
						String regionName = JsonUtils.getString(jsonObject1, strings[13]);
						String regionSource = JsonUtils.getString(jsonObject1, strings[4]);
						CaptureRegion regionElement = findElement(regionSource);
						try{
							if(regionElement==null)
								throw new LoadException((new StringBuilder()).append(strings[0]).append(regionSource).append(strings[3]).toString());
						}
						catch(Exception e){
							throw e;
						}
						// Each extra region takes the width and height of the element it names.
						layer1.addRegion(regionName, regionElement, regionElement.width, regionElement.height);
					}

					catch(Exception exception2){
						LoadException loadException1 = LoadException.wrap(exception2);
						loadException1.addContext((new StringBuilder()).append(strings[10]).append(elementNumber).append("").toString());
						throw loadException1;
					}
					elementNumber++;
				}
				while(!fallThrough);
			}
			jsonArray = JsonUtils.getJsonArrayOrDefault(jsonObject, strings[5], (JsonArray)null);
			if(jsonArray!=null)
			{
				int transformNumber = 0;
				Iterator iterator = jsonArray.iterator();
				do
				{
					
					if(!iterator.hasNext()){
						break;
					}
						
					JsonElement jsonElement2 = (JsonElement)iterator.next();
					
					try
					{
						loadTransform(jsonElement2);
					}
					catch(Exception exception){
						LoadException loadException2 = LoadException.wrap(exception);
						loadException2.addContext((new StringBuilder()).append(strings[6]).append(transformNumber).append("").toString());
						throw loadException2;
					}
					transformNumber++;
				}
				while(!fallThrough);
			}
	}

	private void loadTransform(JsonElement jsonElement)
		throws LoadException {
			boolean fallThrough = ControlFlags.fallThrough;
			JsonObject jsonObject = JsonUtils.asJsonObject(jsonElement, strings[16]);
			String transformName = JsonUtils.getString(jsonObject, strings[13]);
			// This relies on loadLayer having just added the layer being built.
			Layer layer1 = (Layer)layers.get(layers.size() - 1);
			Transform layerTransform = layer1.getRoot().findTransform(transformName);
			try{
				if(layerTransform==null)
					throw new LoadException((new StringBuilder()).append(strings[15]).append(transformName).append(strings[3]).toString());
			}
			catch(Exception exception3){
				throw exception3;
			}
	
			// Holds at most four values; a fifth throws an index error, which is wrapped below
			// with its index as context.
			float array[] = new float[4];
			int count = 0;
			JsonArray jsonArray = JsonUtils.getJsonArray(jsonObject, strings[18]);
			for(Iterator iterator = jsonArray.iterator(); iterator.hasNext();)
			{
				JsonElement jsonElement1 = (JsonElement)iterator.next();
				try
				{
					// For example, the values [0.5, 1.0] fill array[0] and array[1] and leave
					// count at 2, so apply(0.5, 1.0) is called.
					array[count] = JsonUtils.asFloat(jsonElement1, strings[14]);
				}
				catch(Exception exception2)
				{
					LoadException loadException1 = LoadException.wrap(exception2);
					loadException1.addContext((new StringBuilder()).append(strings[17]).append(count).append("").toString());
					throw loadException1;
				}
				count++;
				if(fallThrough)
				{
					break;
				}
			}
			try
			{
				// the number of values read picks the overload to apply
				switch(count)
				{
				// An empty value list gives count 0, and this case applies nothing.
				default:
					if(!fallThrough)
						break;

				case 1:
					layerTransform.apply(array[0]);
					if(!fallThrough)
						break;

				case 2:
					layerTransform.apply(array[0], array[1]);
					if(!fallThrough)
						break;

				case 3:
					layerTransform.apply(array[0], array[1], array[2]);
					if(!fallThrough)
						break;

				case 4:
					layerTransform.apply(array[0], array[1], array[2], array[3]);
					break;

				}

			}
			catch(Exception exception1)
			{
				throw exception1;
			}
	}

	public void addElement(String name, int baseWidth, int basePixelHeight)
	{
		CaptureRegion temp = new CaptureRegion(baseWidth, basePixelHeight, true);
		// Bounds start at zero.
		temp.setBounds(0.0F, 0.0F, 0.0F, 0.0F);

		elements.put(name, temp);
		if(baseWidth==screenWidth&&basePixelHeight==screenHeight){
			// An element declared without a width or height matches here and so follows the screen
			// size on resize.
			visibleElements.add(temp);
		}

	}

	public void dispose()
	{
		boolean fallThrough = ControlFlags.fallThrough;
		// Element regions are cleared, but the elements map and visibleElements keep their
		// entries; only layers is emptied.
		for(Iterator iterator = elements.values().iterator(); iterator.hasNext();)
		{
			CaptureRegion frameBuffer = (CaptureRegion)iterator.next();
			frameBuffer.clear();
			if(fallThrough)
				break;
		}

		for(Iterator iterator1 = layers.iterator(); iterator1.hasNext();)
		{
			Layer layer = (Layer)iterator1.next();
			layer.dispose();
			if(fallThrough)
				break;
		}

		layers.clear();
	}

	public Layer createLayer(String name, CaptureRegion source, CaptureRegion target)
		throws LoadException
	{
		Layer layer = new Layer(resources, name, source, target);
		// Appending at the end keeps the newest layer last, as loadTransform expects.
		layers.add(layers.size(), layer);
		return layer;
	}

	private void updateProjection()
	{
		projection = new Matrix4f();
		projection.setIdentity();
		// Maps x from 0 to width onto -1 to 1 by x*2/width - 1. For width 800, x = 400 gives 0.
		projection.m00 = 2.0F / screen.width;
		// The negative scale and m13 = 1 flip y, so y = 0 maps to 1 and y = height maps to -1.
		projection.m11 = 2.0F / -screen.height;
		projection.m22 = -0.0020001999F;
		projection.m33 = 1.0F;
		projection.m03 = -1F;
		projection.m13 = 1.0F;
		projection.m23 = -1.0001999F;
	}

	public void resize(int width, int height)
	{
		boolean fallThrough = ControlFlags.fallThrough;
		// The new size is read from screen, not from the arguments; the arguments only resize the
		// visible elements.
		screenWidth = screen.width;
		screenHeight = screen.height;
		updateProjection();
		for(Iterator iterator = layers.iterator(); iterator.hasNext();)
		{
			Layer layer = (Layer)iterator.next();
			layer.setProjection(projection);
			if(fallThrough)
				break;
		}

		for(Iterator iterator1 = visibleElements.iterator(); iterator1.hasNext();)
		{
			CaptureRegion framebuffer1 = (CaptureRegion)iterator1.next();
			framebuffer1.resize(width, height);
			if(fallThrough)
				break;
		}

	}

	public void scroll(float scroll)
	{
		boolean fallThrough = ControlFlags.fallThrough;
		// the value wrapped around past 1.0
		if(scroll<lastScroll){
			scrollOffset += 1.0F-lastScroll;
			scrollOffset+=scroll;
			if(fallThrough){
				scrollOffset += scroll - lastScroll;
			}
		}
		else
			scrollOffset += scroll-lastScroll;
		lastScroll = scroll;

		// Brings the offset back into the 0 to 20 range. For example, 21 becomes 1, giving
		// progress 0.05, while exactly 20 stays and gives 1.0.
		while(scrollOffset > 20F){
			scrollOffset -= 20F;
			if(fallThrough)
				break;
		}

		for(Iterator iterator1 = layers.iterator(); iterator1.hasNext();){
			Layer layer = (Layer)iterator1.next();
			layer.setProgress(scrollOffset / 20F);
			if(fallThrough)
				break;
		}
	}

	
	public final String getLocation()
	{
		
		// This is the string form of the ResourceLocation given to the constructor.
		return location;
		
	}

	private CaptureRegion findElement(String name)
	{
		
		if(name == null)
			return null;
		// The reserved name returns the layout's own screen region. Any other unknown name gives
		// null, which callers turn into a LoadException.
		if(name.equals(strings[19]))
			return screen;
		else
			return (CaptureRegion)elements.get(name);
	}
	
}
