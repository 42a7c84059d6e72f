/*
 * Checks the rules under browsing and the details screen without starting any screen: the SAX
 * handlers that build the category tree and the property table, the parent lookup in that tree,
 * and how the property adapter maps list positions to group headers and properties. Most tests
 * parse the shared PLANETS text through KSPElementHander and read the tree it returns.
 */
package ru.brinenex.kspinformer;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.helpers.DefaultHandler;

import ru.brinenex.kspinformer.adapter.PropertyAdapter;
import ru.brinenex.kspinformer.dataparsing.KSPCategory;
import ru.brinenex.kspinformer.dataparsing.KSPElementHander;
import ru.brinenex.kspinformer.dataparsing.KSPItem;
import ru.brinenex.kspinformer.dataparsing.KSPPropertyHandler;

/** The parsing, tree and row rules that browsing and the details screen rest on. */
public class RulesTest {

	/**
	 * A top category holding Moho with groups A (props r and g) and B (prop r again), a nested
	 * category Sys with Kerbin and Mun, then Dres, so the top has three children.
	 */
	private static final String PLANETS = "<KSPCategory><title>Top</title>"
			+ "<KSPItem><title>Moho</title><short_descr>Planet</short_descr><preview>moho_prev</preview>"
			+ "<group name='A'><prop id='r'>1 km</prop><prop id='g'>2</prop></group>"
			+ "<group name='B'><prop id='r'>3 km</prop></group></KSPItem>"
			+ "<KSPCategory><title>Sys</title><preview>kerbin_prev</preview>"
			+ "<KSPItem><title>Kerbin</title></KSPItem><KSPItem><title>Mun</title></KSPItem></KSPCategory>"
			+ "<KSPItem><title>Dres</title></KSPItem></KSPCategory>";

	/**
	 * Encodes the text as UTF-8 bytes and hands them to a new SAX parser that feeds the given
	 * handler.
	 */
	private static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
	}

	private static KSPCategory planets() throws Exception {
		KSPElementHander handler = new KSPElementHander();
		parse(PLANETS, handler);
		return handler.getKSPCategory();
	}

	@Test
	public void elementHandlerBuildsNestedTree() throws Exception {
		KSPCategory top = planets();
		assertEquals("Top", top.getTitle());
		assertEquals(3, top.size());
		KSPItem moho = (KSPItem) top.getItem(0);
		assertEquals("Planet", moho.getShort_descr());
		assertEquals("moho_prev", moho.getPreview());
		// Groups are keyed in document order, A then B; a prop's id comes from its attribute and
		// its text becomes its name, so the second prop of A has name "2".
		assertArrayEquals(new Object[] {"A", "B"}, moho.getProperties().keySet().toArray());
		assertEquals("r", moho.getProperties().get("A").get(0).id);
		assertEquals("2", moho.getProperties().get("A").get(1).name);
		KSPCategory sys = (KSPCategory) top.getItem(1);
		assertEquals("kerbin_prev", sys.getPreview());
		assertEquals("Mun", sys.getItem(1).getTitle());
		assertEquals("Dres", top.getItem(2).getTitle());
	}

	@Test
	public void categoryOpeningWithCategoryNestsIt() throws Exception {
		KSPElementHander handler = new KSPElementHander();
		// Categories nested three deep: after an inner category closes, parsing returns to its
		// parent, so Kerbin lands in Sys after Moons and Dres lands in Top.
		parse("<KSPCategory><title>Top</title><KSPCategory><title>Sys</title>"
				+ "<KSPCategory><title>Moons</title><KSPItem><title>Mun</title></KSPItem></KSPCategory>"
				+ "<KSPItem><title>Kerbin</title></KSPItem></KSPCategory>"
				+ "<KSPItem><title>Dres</title></KSPItem></KSPCategory>", handler);
		KSPCategory top = handler.getKSPCategory();
		assertEquals(2, top.size());
		KSPCategory sys = (KSPCategory) top.getItem(0);
		assertEquals("Moons", sys.getItem(0).getTitle());
		assertEquals("Mun", ((KSPCategory) sys.getItem(0)).getItem(0).getTitle());
		assertEquals("Kerbin", sys.getItem(1).getTitle());
		assertEquals("Dres", top.getItem(1).getTitle());
	}

	@Test
	public void propertyHandlerMapsIds() throws Exception {
		KSPPropertyHandler handler = new KSPPropertyHandler();
		// Here each prop carries id, name and decr as child elements, and the map is keyed by id.
		parse("<p><prop><id>r</id><name>Radius</name><decr>Size</decr></prop>"
				+ "<prop><id>g</id><name>Gravity</name><decr>Pull</decr></prop></p>", handler);
		Map<String, KSPPropertyHandler.PropertyInfo> map = handler.getProperties();
		assertEquals(2, map.size());
		assertEquals("Radius", map.get("r").name);
		assertEquals("Pull", map.get("g").decr);
	}

	@Test
	public void findItemGivesParentCategory() throws Exception {
		KSPCategory top = planets();
		KSPCategory sys = (KSPCategory) top.getItem(1);
		// findItem returns the category that directly holds the given element, at any depth, and
		// null both for the root itself and for an element not in the tree.
		assertSame(sys, top.findItem(sys.getItem(1)));
		assertSame(top, top.findItem(sys));
		assertNull(top.findItem(top));
		assertNull(top.findItem(new KSPItem()));
	}

	@Test
	public void propertyAdapterMapsPositions() throws Exception {
		KSPItem moho = (KSPItem) planets().getItem(0);
		// No context or third argument is needed to count and fetch entries.
		PropertyAdapter adapter = new PropertyAdapter(null, moho, null);
		// Five positions: header A, its two props, header B and its one prop.
		assertEquals(5, adapter.getCount());
		assertEquals("A", adapter.getItem(0));
		assertSame(moho.getProperties().get("A").get(1), adapter.getItem(2));
		assertEquals("B", adapter.getItem(3));
		assertSame(moho.getProperties().get("B").get(0), adapter.getItem(4));
		// Position 5 is past the last entry, so the lookup must throw.
		assertThrows(RuntimeException.class, () -> adapter.getItem(5));
	}
}
