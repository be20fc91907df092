package me.MelsaFen.MoreBroadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class MoreBroadcastTest {
	/**
	 * Expected in front of every answer the plugin sends to a sender.
	 */
	static final String chatprefix = "§4[§6MoreBroadcast§4]§b ";

	@TempDir
	Path folder;

	/**
	 * Returns what the run printed as UTF-8, matching the encoding of the capturing stream so the
	 * section sign survives.
	 */
	String printed(Executable run) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			run.execute();
		} finally {
			// Restored in finally so a failing run does not leave later tests printing into the
			// buffer.
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	// starts the stand-in server in the temporary folder and types the lines into its console
	String console(String lines) throws Throwable {
		// Must be set before Server.main, which reads console lines from System.in; an empty
		// string gives no lines, so the loop ends at end of input instead of at stop.
		System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
		return printed(() -> Server.main(new String[] { folder.toString() }));
	}

	Path file(String name) throws IOException {
		// Creating the folder lets a test write a file before the plugin's first start.
		Files.createDirectories(folder.resolve("plugins/MoreBroadcast"));
		return folder.resolve("plugins/MoreBroadcast/" + name + ".yml");
	}

	@Test
	void firstStartWritesTheFiles() throws Throwable {
		assertTrue(console("stop\n").contains("[MoreBroadcast] Checking languages...\n[MoreBroadcast] Languages successfully checked!\n[MoreBroadcast] Plugin successfully enabled!\n"));
		assertEquals("regenerate: false\nlanguage: en\nload_language: en\n", Files.readString(file("config")));
		assertEquals("myserver: '&6[&2My&1Server&6]'\nherobrine: '&1Herobrine&f:'\nEvent: '&2[&aEvent&2]'\n", Files.readString(file("prefix")));
		assertTrue(Files.readString(file("message")).endsWith("herobrine:\n  message: I am alive!\n  prefix: '&bHerobrine&7:'\n"));
		assertTrue(Files.readString(file("en")).contains("no_valid_prefix: Prefix isn't valid!\n"));
		assertTrue(Files.readString(file("hu")).contains("no_valid_prefix: A prefix nem létezik!\n"));
		assertTrue(Files.readString(file("custom")).contains("no_valid_prefix: Prefix isn't valid!\n"));
	}

	@Test
	void stopSaysDisabledInTheLoadLanguage() throws Throwable {
		Files.writeString(file("config"), "regenerate: false\nlanguage: en\nload_language: hu\n");
		String out = console("stop\n");
		assertTrue(out.contains("[MoreBroadcast] Plugin sikeresen bekapcsolva!\n"));
		assertTrue(out.endsWith("[MoreBroadcast] Plugin sikeresen kikapcsolva!\n"));
	}

	@Test
	void getMessageReadsTheLanguageConfigNames() throws Throwable {
		Files.writeString(file("config"), "regenerate: false\nlanguage: custom\nload_language: en\n");
		Files.writeString(file("custom"), "no_valid_prefix: Nope\n");
		console("");
		// The server started by console stays reachable through Bukkit after main returns, so its
		// plugin can be inspected.
		Language language = ((MoreBroadcast) Bukkit.getServer().getPluginManager().getPlugin("MoreBroadcast")).language;
		assertEquals("Nope", language.getMessage("no_valid_prefix"));
		// The custom file lacks no_permission, yet the English text comes back.
		assertEquals("You don't have permission to use this command!", language.getMessage("no_permission"));
	}

	@Test
	void laterStartKeepsEditsAndPutsBackRemovedTexts() throws Throwable {
		console("stop\n");
		Files.writeString(file("prefix"), "myserver: '&cMine'\n");
		// Deletes one Hungarian text; the second start should restore it while leaving the edited
		// prefix file as written.
		Files.writeString(file("hu"), Files.readString(file("hu")).replace("no_valid_prefix: A prefix nem létezik!\n", ""));
		console("stop\n");
		assertEquals("myserver: '&cMine'\n", Files.readString(file("prefix")));
		assertTrue(Files.readString(file("hu")).contains("no_valid_prefix: A prefix nem létezik!\n"));
	}

	@Test
	void badLanguagesAreSetBackToEn() throws Throwable {
		Files.writeString(file("config"), "regenerate: false\nlanguage: xx\nload_language: xx\n");
		String out = console("stop\n");
		assertTrue(out.startsWith("Error: bad load-language file! You can use: en/hu\nError: bad language file! You can use: en/hu/custom\n"));
		assertEquals("regenerate: false\nlanguage: en\nload_language: en\n", Files.readString(file("config")));
	}

	@Test
	void mbBBroadcastsWithTheNamedPrefix() throws Throwable {
		assertTrue(console("mb b myserver Hello all\nstop\n").contains("\n§6[§2My§1Server§6] Hello all\n"));
	}

	@Test
	void mbBpBroadcastsThePredeterminedMessage() throws Throwable {
		assertTrue(console("mb bp herobrine\nstop\n").contains("\n§bHerobrine§7: I am alive!\n"));
	}

	@Test
	void mbAnswersUnknownAndMissingNames() throws Throwable {
		String usage = chatprefix + "Broadcast message: /mb b <prefix's name> [message]\n";
		String predeterminedUsage = chatprefix + "Broadcast predetermined message: /mb bp <predetermined message's name>\n";
		// Answers come in order: unknown prefix, unknown message, b usage, bp usage, then both
		// usages for bare mb.
		assertTrue(console("mb b nobody hi\nmb bp nobody\nmb b\nmb bp\nmb\nstop\n").contains("\n" + chatprefix + "Prefix isn't valid!\n"
				+ chatprefix + "Predetermined message isn't valid!\n" + usage + predeterminedUsage + usage + predeterminedUsage));
	}

	@Test
	void mbChecksPermissionAndReadsPrefixesAtEachCommand() throws Throwable {
		// Built directly so commands can come from a custom sender; the constructor already
		// enables the plugin.
		Server server = new Server(folder.toFile());
		List<String> answers = new ArrayList<>();
		CommandSender player = new CommandSender() {
			public void sendMessage(String message) {
				answers.add(message);
			}

			public boolean hasPermission(String name) {
				return false;
			}
		};
		// Nothing reaches standard output because the refused player's answer goes only to its own
		// sendMessage.
		assertEquals("", printed(() -> server.dispatchCommand(player, "mb b myserver hi")));
		assertEquals(List.of(chatprefix + "You don't have permission to use this command!"), answers);
		Files.writeString(file("prefix"), "myserver: '&cNew'\n");
		// The prefix edited after the start is used by the next command, so myserver now gives
		// §cNew.
		assertEquals("§cNew hi\n", printed(() -> server.dispatchCommand(server, "mb b myserver hi")));
	}
}
