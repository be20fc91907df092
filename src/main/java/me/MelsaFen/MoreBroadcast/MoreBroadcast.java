/*
 * Turns commands into server-wide broadcasts: sub-command b sends a prefix looked up by name
 * followed by the rest of the words, bp sends a stored message with its own prefix, and anything
 * else answers the sender with usage text. Enabling and disabling are handed to the Language
 * object, which also supplies the chat prefix and every reply text by key.
 */
package me.MelsaFen.MoreBroadcast;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class MoreBroadcast extends JavaPlugin {
	Language language = new Language();

	public void onEnable() {
		language.enable();
	}

	public void onDisable() {
		language.disable();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("morebroadcast.use")) {
			sender.sendMessage(language.chatprefix + language.getMessage("no_permission"));
		} else if (args.length > 1 && args[0].equalsIgnoreCase("b")) {
			language.LoadTheFile("prefix");
			// The prefix's name in args[1] is overwritten by its text, so the join from index 1
			// yields prefix plus message: "b myserver Hello all" becomes "&6[&2My&1Server&6] Hello
			// all" before colour translation.
			args[1] = language.getfileConfig("prefix").getString(args[1]);
			if (args[1] == null) {
				sender.sendMessage(language.chatprefix + language.getMessage("no_valid_prefix"));
			} else {
				Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(args, 1, args.length))));
			}
		} else if (args.length > 1 && args[0].equalsIgnoreCase("bp")) {
			language.LoadTheFile("message");
			// A message entry is a section keyed by name with message and prefix children.
			String message = language.getfileConfig("message").getString(args[1] + ".message");
			if (message == null) {
				sender.sendMessage(language.chatprefix + language.getMessage("no_valid_predetermined_message"));
			} else {
				Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', language.getfileConfig("message").getString(args[1] + ".prefix") + " " + message));
			}
		} else if (args.length == 1 && args[0].equalsIgnoreCase("b")) {
			sender.sendMessage(language.chatprefix + language.getMessage("broadcast_message"));
		} else if (args.length == 1 && args[0].equalsIgnoreCase("bp")) {
			sender.sendMessage(language.chatprefix + language.getMessage("broadcast_predetermined_message"));
		} else {
			sender.sendMessage(language.chatprefix + language.getMessage("broadcast_message"));
			sender.sendMessage(language.chatprefix + language.getMessage("broadcast_predetermined_message"));
		}
		// Every branch returns true, including refusals.
		return true;
	}
}
