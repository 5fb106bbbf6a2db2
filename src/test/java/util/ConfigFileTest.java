package util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileTest {

	private final ConfigFile config = ConfigFile.getInstance("util/ipConfig123.properties");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainPrintsIpAndPort() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// The autoflush stream sends main's output into buf, and the finally block puts the real
		// stream back even if main throws.
		System.setOut(new PrintStream(buf, true));
		try {
			ConfigFile.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String n = System.lineSeparator();
		// println ends each line with the platform separator, so the expected text is built with
		// it rather than a fixed newline.
		assertEquals("127.0.0.1" + n + "8080" + n, buf.toString());
	}

	@Test
	public void getkeyvalueIgnoresCaseAndGivesEmptyForUnknownKey() {
		assertEquals("127.0.0.1", config.getkeyvalue("IP"));
		assertEquals("", config.getkeyvalue("nosuchkey"));
	}

	@Test
	public void loadconfigFileHoldsEveryEntry() {
		Map expected = new HashMap();
		expected.put("ip", "127.0.0.1");
		expected.put("port", "8080");
		assertEquals(expected, config.loadconfigFile());
	}

	@Test
	public void writeStoresTheWholeValueAndKeepsTheOthers() throws Exception {
		Map before = config.loadconfigFile();
		Map m = new HashMap();
		m.put("port", "jdbc:mysql://localhost:3306/proofs?useUnicode=true&characterEncoding=utf8");
		try {
			config.write(m, "port");
			Map expected = new HashMap(before);
			expected.put("port", m.get("port"));
			assertEquals(expected, config.loadconfigFile());
		} finally {
			// Puts port back to its earlier value so that tests run later against the same file
			// still see 8080.
			m.put("port", before.get("port"));
			config.write(m, "port");
		}

		// The same class run from a folder whose name has a space
		File dir = tmp.newFolder("a b");
		new File(dir, "util").mkdir();
		Files.copy(ConfigFile.class.getResourceAsStream("ConfigFile.class"), new File(dir, "util/ConfigFile.class").toPath());
		Files.write(new File(dir, "util/ipConfig123.properties").toPath(), "ip=127.0.0.1\nport=8080\n".getBytes());
		// A null parent stops delegation to the test class path, so util.ConfigFile and its
		// properties file both come from the copy in the spaced folder.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, null)) {
			Class<?> c = loader.loadClass("util.ConfigFile");
			Object copy = c.getMethod("getInstance", String.class).invoke(null, "util/ipConfig123.properties");
			m.put("port", "9090");
			c.getMethod("write", Map.class, String.class).invoke(copy, m, "port");
			Map expected = new HashMap();
			expected.put("ip", "127.0.0.1");
			expected.put("port", "9090");
			assertEquals(expected, c.getMethod("loadconfigFile").invoke(copy));
		}
	}
}
