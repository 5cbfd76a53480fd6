package me.telvarix.install;

import json.JsonObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.JOptionPane;

public final class ModInstaller
{
	public static final String MOD_NAME = "FlarePremium";
	public static final String VERSION = "2.5";
	public static final String MC_VERSION = "1.7.2";
	
	public static void main(String[] args)
	{
		InstallerFrame prompt = new InstallerFrame();
		prompt.setVisible(true);
	}
	
	public static void install()
	{
		//Copy the jar to the versions folder
		
		File dir = findMinecraftDir();
		
		try
		{
			installVersion(dir);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			InstallerFrame.showMessage("ERROR", "Failed to find Minecraft version " + MC_VERSION + "! Go get it, then come back!", JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException("QUIET");
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
			InstallerFrame.showMessage("ERROR", "Failed to find Minecraft version " + MC_VERSION + "! Go get it, then come back!", JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException("QUIET");
		}
		
		// Add new profile to launcher_profiles.json
		try
		{
			registerProfile(dir);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			InstallerFrame.showMessage("ERROR", "Failed to add new profile to launcher!", JOptionPane.ERROR_MESSAGE);
		}
		
		InstallerFrame.showMessage("Success", MOD_NAME + ' ' + VERSION + " has finished installing! Run the Minecraft launcher!", JOptionPane.INFORMATION_MESSAGE);
	}
	
	private static void registerProfile(File dir) throws IOException
	{
		String name = MC_VERSION + '-' + MOD_NAME + '_' + VERSION;
		
		File json = new File(dir, "launcher_profiles.json");
		
		JsonObject job = JsonObject.parse(new FileReader(json));
		
		job.get("profiles").asObject().add(name, 
				new JsonObject()
				.add("name", name)
				.add("lastVersionId", name)
				);
		
		job.set("selectedProfile", name);
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(json));
		
		job.writeTo(writer);
		
		writer.close();
	}
	
	private static void installVersion(File dir) throws IOException, URISyntaxException
	{
		String name = MC_VERSION + '-' + MOD_NAME + '_' + VERSION;
		
		File vanDir = new File(dir, "versions/" + MC_VERSION);
		
		if (!vanDir.exists())
		{
			InstallerFrame.showMessage("ERROR", "Minecraft " + MC_VERSION + " couldn't be found! Run the launcher!", JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException("QUIET");
		}
		
		File modDir = new File(dir, "versions/" + name);
		
		if (!modDir.exists()) { modDir.mkdirs(); }
		
		copyFile(new File(ModInstaller.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File(modDir, name + ".jar"));
		
		File json = new File(modDir, name + ".json");
		
		copyFile(new File(vanDir, MC_VERSION + ".json"), json); //copy over the vanilla version json
		
		JsonObject job = JsonObject.parse(new FileReader(json));
		
		job.set("id", name);
		
		BufferedWriter writer = new BufferedWriter(new FileWriter(json));
		
		job.writeTo(writer);
		
		writer.close();
	}
	
	private static void installLibrary(File mcDir) throws IOException, URISyntaxException
	{
		File destination = new File(mcDir, "libraries/" + MOD_NAME.toLowerCase() + '/' + MC_VERSION + '/' + MOD_NAME + '-' + VERSION);
		
		if (!destination.exists()) { destination.mkdirs(); }
		
		copyFile(new File(ModInstaller.class.getProtectionDomain().getCodeSource().getLocation().toURI()), new File(destination, MC_VERSION + '-' + MOD_NAME + '-' + VERSION + ".jar"));
	}
	
	private static void copyFile(File src, File dest) throws IOException
	{
		FileInputStream is = null;
		FileOutputStream os = null;
		
		try
		{
			is = new FileInputStream(src);
			os = new FileOutputStream(dest);
			
			byte[] buffer = new byte[1024];
			int len = is.read(buffer);
			
			while (len >= 0)
			{
				os.write(buffer, 0, len);
				
				len = is.read(buffer);
			}
			
			os.flush();
			is.close();
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (is != null) { is.close(); }
				if (os != null) { os.close(); }
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private static File findMinecraftDir()
	{
		String home = System.getProperty("user.home", ".");
		
		String os = System.getProperty("os.name").toLowerCase();
		
		File mcDir = null;
		
		if (os.contains("win"))
		{
			String appdata = System.getenv("APPDATA");
			
			if (appdata == null)
			{
				mcDir = new File(home, ".minecraft/");
			}
			else
			{
				mcDir = new File(appdata, ".minecraft/");
			}
		}
		else if (os.contains("mac"))
		{
			mcDir = new File(home, "Library/Application Support/minecraft");
		}
		else if (os.contains("linux") || os.contains("unix"))
		{
			mcDir = new File(home, ".minecraft/");
		}
		else if (os.contains("sunos") || os.contains("solaris"))
		{
			mcDir = new File(home, ".minecraft/");
		}
		else
		{
			mcDir = new File(home, "minecraft/");
		}
		
		if (!mcDir.exists() && !mcDir.mkdirs())
		{
			InstallerFrame.showMessage("ERROR", "Couldn't find the Minecraft directory! Bummer!", JOptionPane.ERROR_MESSAGE);
			throw new RuntimeException("Minecraft directory could not be found or created.");
		}
		
		return mcDir;
	}
}
