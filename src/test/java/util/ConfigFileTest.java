package util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConfigFileTest {

	private final ConfigFile config = ConfigFile.getInstance("util/ipConfig123.properties");

	@Test
	public void mainPrintsIpAndPort() {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(buf, true));
		try {
			ConfigFile.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String n = System.lineSeparator();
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
	public void writeStoresTheWholeValueAndKeepsTheOthers() {
		Map before = config.loadconfigFile();
		Map m = new HashMap();
		m.put("port", "jdbc:mysql://localhost:3306/proofs?useUnicode=true&characterEncoding=utf8");
		try {
			config.write(m, "port");
			Map expected = new HashMap(before);
			expected.put("port", m.get("port"));
			assertEquals(expected, config.loadconfigFile());
		} finally {
			m.put("port", before.get("port"));
			config.write(m, "port");
		}
	}
}
