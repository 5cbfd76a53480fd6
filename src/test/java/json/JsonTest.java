/*
 * Tests JSON parsing, compact writing, member editing and the errors raised on malformed text,
 * with the positions they report.
 */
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
		JsonObject object = JsonObject.parse(new StringReader(text));

		JsonArray2 array = object.get("a").asArray();
		assertEquals(1, array.get(0).asInt());
		assertEquals(-2500.0, array.get(1).asDouble());
		assertTrue(array.get(3).isTrue() && array.get(4).isFalse() && array.get(5).isNull());
		assertEquals("q\"b\\s\nA/", array.get(6).toString());
		assertTrue(object.get("o").asObject().get("y").asArray().isEmpty());
		assertNull(object.get("missing"));

		StringWriter written = new StringWriter();
		object.writeTo(written);
		// Written compactly: whitespace goes, -2.5e3 keeps its text, and the unicode and slash
		// escapes come out as plain A and /.
		assertEquals("{\"a\":[1,-2.5e3,0,true,false,null,\"q\\\"b\\\\s\\nA/\"],\"o\":{\"x\":{},\"y\":[]}}", written.toString());
		assertEquals(object, JsonObject.parse(new StringReader(written.toString())));
	}

	@Test
	void setReplacesAMemberAndAddAppendsOne() {
		JsonObject object = new JsonObject().add("k", "1").add("k", "2");
		object.set("k", "3").set("n", "4");
		// add appends even under a name already present; set replaces the last member of that
		// name, the one holding 2, and appends when no member has it.
		assertEquals("{\"k\":\"1\",\"k\":\"3\",\"n\":\"4\"}", object.toString());
	}

	@Test
	void refusesMalformedInput() {
		// One broken rule each: missing value, trailing comma, missing colon, leading zero, open
		// string, cut literal, trailing text, unknown escape, bare fraction point.
		for (String text : new String[] { "{\"a\":}", "[1,]", "{\"a\" 1}", "[01]", "\"open", "tru", "{} x", "[\"\\x\"]", "1." }) {
			assertThrows(ParseException.class, () -> JsonValue.parse(text), text);
		}
		ParseException error = assertThrows(ParseException.class, () -> JsonValue.parse("[1,\n  x]"));
		assertEquals(2, error.getLine());
		assertEquals(3, error.getColumn());
		assertThrows(UnsupportedOperationException.class, () -> JsonValue.parse("[]").asObject());
	}

}
