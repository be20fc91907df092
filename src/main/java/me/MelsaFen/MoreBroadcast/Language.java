/*
 * Manages the plugin's YAML files in its data folder: config.yml with the regenerate, language and
 * load_language keys, prefix.yml and message.yml with sample entries, and three message files,
 * en.yml, hu.yml and custom.yml. All methods share one FileConfiguration and File pair, so each
 * method calls LoadTheFile before touching a different file, and whichever file was loaded last
 * stays current. enable runs firstRun to write defaults, validates the two language keys, then
 * fills in missing message keys. getMessage reads the active language file on every call.
 */
package me.MelsaFen.MoreBroadcast;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {
	/**
	 * Chat-coloured tag built from ChatColor constants; it ends in aqua and a space, so text
	 * appended after it starts coloured. logprefix is the plain form used for console lines.
	 */
	String chatprefix = ChatColor.DARK_RED + "[" + ChatColor.GOLD + "MoreBroadcast" + ChatColor.DARK_RED + "]" + ChatColor.AQUA + " "; 
	String logprefix = "[MoreBroadcast] ";
    /**
     * These two fields describe one file at a time. They stay null until a load, and LoadTheFile
     * clears them together.
     */
    private FileConfiguration fileConfig = null;
    private File fileConfigFile = null;

    /**
     * The path is built only when no file is set yet. Once fileConfigFile is set, the file
     * argument is ignored and the same file is read again.
     */
    public void reloadfileConfig(String file) {
    if (fileConfigFile == null) {
    fileConfigFile = new File(Bukkit.getServer().getPluginManager().getPlugin("MoreBroadcast").getDataFolder(), file + ".yml");
    }
    fileConfig = YamlConfiguration.loadConfiguration(fileConfigFile);
    }
    
    /**
     * The name is used only when nothing is loaded; otherwise the current configuration is
     * returned whatever name is passed. For example, after LoadTheFile("en"), getfileConfig("hu")
     * still returns the contents of en.yml.
     */
    public FileConfiguration getfileConfig(String file) {
        if (fileConfig == null) {
        this.reloadfileConfig(file);
        }
        return fileConfig;
    }
    
    /**
     * Writes the in-memory configuration back to the current file. It does nothing when no file
     * has been loaded, and an IOException is only printed, so callers cannot tell that a save
     * failed.
     */
    public void savefileConfig(String file) {
        if (fileConfig == null || fileConfigFile == null) {
            return;
        }
        try {
            getfileConfig(file).save(fileConfigFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Clearing both fields forces reloadfileConfig to build a new path from file, which is the
     * only way to switch files. Every other method calls this before working on a file.
     */
    public void LoadTheFile(String file) {
    	fileConfigFile = null;
        fileConfig = null;
    	this.reloadfileConfig(file);
    }
    
    /**
     * firstRun must run before the keys are read, so that a fresh install already has language and
     * load_language set.
     */
    public void enable() {
    	firstRun();
    	this.LoadTheFile("config");
    	String lang = getfileConfig("config").getString("language");
    	String loadlang = getfileConfig("config").getString("load_language");
    	// load_language selects the console message language, and only en or hu are accepted,
    	// case-insensitively. Any other value is replaced by en and saved.
    	if (loadlang.equalsIgnoreCase("en") || loadlang.equalsIgnoreCase("hu")) {
    }else{
    	System.out.println("Error: bad load-language file! You can use: en/hu");
    	getfileConfig("config").set("load_language", "en");
		savefileConfig("config");
    }
    	// Reloading from disk makes loadlang reflect a corrected value that was just saved. lang
    	// was read earlier and is not read again.
    	this.LoadTheFile("config");
    	loadlang = getfileConfig("config").getString("load_language");
    	// With a valid pair, for example language custom and load_language hu, the Hungarian log
    	// lines are printed around checkLanguageFiles.
    	if (lang.equalsIgnoreCase("hu")||lang.equalsIgnoreCase("en")||lang.equalsIgnoreCase("custom")) {
    		if (loadlang.equalsIgnoreCase("hu")) {
    		System.out.println(logprefix + "Nyelvi fajlok ellenorzese...");
    		checkLanguageFiles();
    		System.out.println(logprefix + "Nyelvi fajlok ellenorizve!");
    		System.out.println(logprefix + "Plugin sikeresen bekapcsolva!");
    		} 	
    		if (loadlang.equalsIgnoreCase("en")) {
    		System.out.println(logprefix + "Checking languages...");
    		checkLanguageFiles();
    		System.out.println(logprefix + "Languages successfully checked!");
    		System.out.println(logprefix + "Plugin successfully enabled!");
    		}
    	} else {
    		// An invalid language is rewritten to en and saved. The log lines in this branch are
    		// English whatever load_language holds.
    		System.out.println("Error: bad language file! You can use: en/hu/custom");
    		System.out.println(logprefix + "Language set to: en");
    		getfileConfig("config").set("language", "en");
    		savefileConfig("config");
    		System.out.println(logprefix + "Checking languages...");
    		checkLanguageFiles();
    		System.out.println(logprefix + "Languages successfully checked!");
    		System.out.println(logprefix + "Plugin successfully enabled!");
    	}
    }
    
    public void disable() {
    	// Both keys are read fresh from disk. The second LoadTheFile only reloads config.yml
    	// again, leaving it as the current file.
    	this.LoadTheFile("config");
    	String lang = getfileConfig("config").getString("language");
    	String loadlang = getfileConfig("config").getString("load_language");
    	this.LoadTheFile("config");
    	if (lang.equalsIgnoreCase("hu")||lang.equalsIgnoreCase("en")||lang.equalsIgnoreCase("custom")) {
    		if (loadlang.equalsIgnoreCase("hu")) {
    		System.out.println(logprefix + "Plugin sikeresen kikapcsolva!");
    		} 	
    		if (loadlang.equalsIgnoreCase("en")) {
    		System.out.println(logprefix + "Plugin successfully disabled!");	
    		}
    	} else {
    		// An unrecognised language falls back to the English message regardless of
    		// load_language.
    		System.out.println(logprefix + "Plugin successfully disabled!");
    	}
    }
    
    /**
     * Each call does two reads: config.yml for the language key, then the file that key names. For
     * example, language "hu" with what "no_permission" returns no_permission from hu.yml. The
     * result is null when the key is absent, and afterwards the shared state holds the language
     * file rather than config.yml.
     */
    public String getMessage(String what) {
    	this.LoadTheFile("config");
    	String lang = getfileConfig("config").getString("language");
    	this.LoadTheFile(lang);
    	return getfileConfig(lang).getString(what);
    }
    
    /**
     * Regeneration runs when regenerate is missing or true. The flag is stored as false first, so
     * later starts skip this block. set overwrites these keys with defaults, while other keys
     * already in each file are kept because each file is loaded before it is edited.
     */
    public void firstRun() {
    	this.LoadTheFile("config");
    		if (getfileConfig("config").getString("regenerate") == null || getfileConfig("config").getBoolean("regenerate") == true) {
    			getfileConfig("config").set("regenerate", false);
    			getfileConfig("config").set("language", "en");
    			getfileConfig("config").set("load_language", "en");
    			savefileConfig("config");
    			
    			// The prefix values are stored as plain strings containing & colour codes.
    			this.LoadTheFile("prefix");
    			getfileConfig("prefix").set("myserver", "&6[&2My&1Server&6]");
    			getfileConfig("prefix").set("herobrine", "&1Herobrine&f:");
    			getfileConfig("prefix").set("Event", "&2[&aEvent&2]");
				savefileConfig("prefix");
    			
				// The dotted keys create nested sections, such as morebroadcast with message and
				// prefix children.
				this.LoadTheFile("message");
				getfileConfig("message").set("morebroadcast.message", "It's a default message in MoreBroadcast. You can edit or delete it.");
				getfileConfig("message").set("morebroadcast.prefix", "&4[&6MoreBroadcast&4]");
				getfileConfig("message").set("herobrine.message", "I am alive!");
				getfileConfig("message").set("herobrine.prefix", "&bHerobrine&7:");
    			savefileConfig("message");
    			
    			this.LoadTheFile("en");
    			getfileConfig("en").set("no_permission", "You don't have permission to use this command!");
    			getfileConfig("en").set("broadcast_message", "Broadcast message: /mb b <prefix's name> [message]");
    			getfileConfig("en").set("broadcast_predetermined_message", "Broadcast predetermined message: /mb bp <predetermined message's name>");
    			getfileConfig("en").set("no_valid_prefix", "Prefix isn't valid!");
    			getfileConfig("en").set("no_valid_predetermined_message", "Predetermined message isn't valid!");
    			savefileConfig("en");
    			
    			this.LoadTheFile("hu");
    			getfileConfig("hu").set("no_permission", "Ehez nincs megfelelö permissionod!");
    			getfileConfig("hu").set("broadcast_message", "Üzenet közvetitése: /mb b <prefix neve> [üzenet]");
    			getfileConfig("hu").set("broadcast_predetermined_message", "Elöre meghatározott üzenet közvetitése: /mb bp <elöre meghatározott üzenet neve>");
    			getfileConfig("hu").set("no_valid_prefix", "A prefix nem létezik!");
    			getfileConfig("hu").set("no_valid_predetermined_message", "Az elöre meghatározott üzenet nem létezik!");
    			savefileConfig("hu");
    			
    			// custom.yml starts with the same texts as the English file, ready to be edited.
    			this.LoadTheFile("custom");
    			getfileConfig("custom").set("no_permission", "You don't have permission to use this command!");
    			getfileConfig("custom").set("broadcast_message", "Broadcast message: /mb b <prefix's name> [message]");
    			getfileConfig("custom").set("broadcast_predetermined_message", "Broadcast predetermined message: /mb bp <predetermined message's name>");
    			getfileConfig("custom").set("no_valid_prefix", "Prefix isn't valid!");
    			getfileConfig("custom").set("no_valid_predetermined_message", "Predetermined message isn't valid!");
    			savefileConfig("custom");
    			
    		}
    }
    
    /**
     * Unlike firstRun, this fills in only keys whose value is missing, so edited texts survive.
     * Each file is saved even when nothing changed. The five keys match those firstRun writes.
     */
    public void checkLanguageFiles() {
    	this.LoadTheFile("en");
    	if (getfileConfig("en").getString("no_permission") == null) {
    		getfileConfig("en").set("no_permission", "You don't have permission to use this command!");
    	}
    	if (getfileConfig("en").getString("broadcast_message") == null) {
    		getfileConfig("en").set("broadcast_message", "Broadcast message: /mb b <prefix's name> [message]");
    	}
    	if (getfileConfig("en").getString("broadcast_predetermined_message") == null) {
    		getfileConfig("en").set("broadcast_predetermined_message", "Broadcast predetermined message: /mb bp <predetermined message's name>");
    	}
    	if (getfileConfig("en").getString("no_valid_prefix") == null) {
    		getfileConfig("en").set("no_valid_prefix", "Prefix isn't valid!");
    	}
    	if (getfileConfig("en").getString("no_valid_predetermined_message") == null) {
    		getfileConfig("en").set("no_valid_predetermined_message", "Predetermined message isn't valid!");
    	}
    	savefileConfig("en");
    	
    	// Each switch to another file goes through LoadTheFile, because getfileConfig alone would
    	// keep returning en.yml.
    	this.LoadTheFile("hu");
    	if (getfileConfig("hu").getString("no_permission") == null) {
    		getfileConfig("hu").set("no_permission", "Ehez nincs megfelelö permissionod!");
    	}
    	if (getfileConfig("hu").getString("broadcast_message") == null) {
    		getfileConfig("hu").set("broadcast_message", "Üzenet közvetitése: /mb b <prefix neve> [üzenet]");
    	}
    	if (getfileConfig("hu").getString("broadcast_predetermined_message") == null) {
    		getfileConfig("hu").set("broadcast_predetermined_message", "Elöre meghatározott üzenet közvetitése: /mb bp <elöre meghatározott üzenet neve>");
    	}
    	if (getfileConfig("hu").getString("no_valid_prefix") == null) {
    		getfileConfig("hu").set("no_valid_prefix", "A prefix nem létezik!");
    	}
    	if (getfileConfig("hu").getString("no_valid_predetermined_message") == null) {
    		getfileConfig("hu").set("no_valid_predetermined_message", "Az elöre meghatározott üzenet nem létezik!");
    	}
    	savefileConfig("hu");
    	
    	// The custom file gets English fallbacks for any missing key, so getMessage finds a value
    	// for each of the five keys whichever language is chosen.
    	this.LoadTheFile("custom");
    	if (getfileConfig("custom").getString("no_permission") == null) {
    		getfileConfig("custom").set("no_permission", "You don't have permission to use this command!");
    	}
    	if (getfileConfig("custom").getString("broadcast_message") == null) {
    		getfileConfig("custom").set("broadcast_message", "Broadcast message: /mb b <prefix's name> [message]");
    	}
    	if (getfileConfig("custom").getString("broadcast_predetermined_message") == null) {
    		getfileConfig("custom").set("broadcast_predetermined_message", "Broadcast predetermined message: /mb bp <predetermined message's name>");
    	}
    	if (getfileConfig("custom").getString("no_valid_prefix") == null) {
    		getfileConfig("custom").set("no_valid_prefix", "Prefix isn't valid!");
    	}
    	if (getfileConfig("custom").getString("no_valid_predetermined_message") == null) {
    		getfileConfig("custom").set("no_valid_predetermined_message", "Predetermined message isn't valid!");
    	}
    	savefileConfig("custom");
    }
}
