package json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class JsonTest {

	@Test
	void readsAndWritesNestingEscapesNumbersAndLiterals() throws Exception {
		String text = "{ \"a\" : [1, -2.5e3, 0, true, false, null, \"q\\\"b\\\\s\\n\\u0041\\/\"],\n \"o\": {\"x\": {}, \"y\": []} }";
		e object = e.a(new StringReader(text));

		JsonArray2 array = object.a_12("a").asArray();
		assertEquals(1, array.get(0).asInt());
		assertEquals(-2500.0, array.get(1).asDouble());
		assertTrue(array.get(3).isTrue() && array.get(4).isFalse() && array.get(5).isNull());
		assertEquals("q\"b\\s\nA/", array.get(6).toString());
		assertTrue(object.a_12("o").a_11().a_12("y").asArray().isEmpty());
		assertNull(object.a_12("missing"));

		StringWriter written = new StringWriter();
		object.a(written);
		assertEquals("{\"a\":[1,-2.5e3,0,true,false,null,\"q\\\"b\\\\s\\nA/\"],\"o\":{\"x\":{},\"y\":[]}}", written.toString());
		assertEquals(object, e.a(new StringReader(written.toString())));
	}

	@Test
	void setReplacesAMemberAndAddAppendsOne() {
		e object = new e().a("k", "1").a("k", "2");
		object.b("k", "3").b("n", "4");
		assertEquals("{\"k\":\"1\",\"k\":\"3\",\"n\":\"4\"}", object.toString());
	}

	@Test
	void refusesMalformedInput() {
		for (String text : new String[] { "{\"a\":}", "[1,]", "{\"a\" 1}", "[01]", "\"open", "tru", "{} x", "[\"\\x\"]", "1." }) {
			assertThrows(ParseException.class, () -> JsonValue.parse(text), text);
		}
		ParseException error = assertThrows(ParseException.class, () -> JsonValue.parse("[1,\n  x]"));
		assertEquals(2, error.getLine());
		assertEquals(3, error.getColumn());
		assertThrows(UnsupportedOperationException.class, () -> JsonValue.parse("[]").a_11());
	}

}
