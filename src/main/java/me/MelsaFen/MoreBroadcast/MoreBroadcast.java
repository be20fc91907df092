package me.MelsaFen.MoreBroadcast;

import org.bukkit.plugin.java.JavaPlugin;

public class MoreBroadcast extends JavaPlugin {
	Language language = new Language();

	public void onEnable() {
		language.enable();
	}

	public void onDisable() {
		language.disable();
	}
}
