// Stand-in for the Bukkit server API, which no registry here serves.
// The stand-in server: main([folder]) loads the plugin that plugin.yml names, gives it the data folder
// plugins/<name> under the folder (the current one by default) and enables it. Then it runs each console line as a
// command of the console, which has every permission, until "stop"; broadcasts and answers go to standard output.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;

	public Server(File folder) throws Exception {
		Bukkit.server = this;
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + name));
		pluginManager.put(name, plugin);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Prints only to standard output and returns nothing, unlike Bukkit, which sends to every
	 * player and returns their count.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		if (!((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."));
		Scanner console = new Scanner(System.in);
		for (String line; console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop");) {
			if (!line.isEmpty()) {
				server.dispatchCommand(server, line);
			}
		}
		server.plugin.onDisable();
	}
}
