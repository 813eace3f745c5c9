/*
 * Pins down the string helpers by example: JSON written without a servlet context is compact and
 * reads back, join, the trimming capitalize and uncapitalize, irregular plurals, and the error
 * script, whose escaping must keep quotes, backslashes, newlines and a closing script tag inside
 * one JavaScript string.
 */
package com.elnenor.core.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class StringUtilitiesTest {

	@Test
	public void jsonWithoutContextIsPlainAndReadsBack() throws Exception {
		String json = StringUtilities.json(Collections.singletonMap("title", "Casino"));
		assertEquals("{\"title\":\"Casino\"}", json);
		assertEquals("Casino", ((Map<?, ?>) StringUtilities.fromJson(json, Map.class)).get("title"));
	}

	@Test
	public void joinSkipsTheDelimiterOnlyWhileTheResultIsEmpty() {
		assertEquals("a,b", StringUtilities.join(Arrays.asList("a", "b"), ","));
		// An empty first item leaves the result empty, so no delimiter goes before a; an empty
		// item later still gets its delimiter, giving a,,b.
		assertEquals("a", StringUtilities.join(Arrays.asList("", "a"), ","));
		assertEquals("a,,b", StringUtilities.join(Arrays.asList("a", "", "b"), ","));
	}

	@Test
	public void capitalizeAndUncapitalizeTrimAndChangeTheFirstCharacter() {
		assertNull(StringUtilities.capitalize(null));
		// Blank input trims to the empty string and stays empty, while null comes back null.
		assertEquals("", StringUtilities.capitalize("   "));
		assertEquals("A", StringUtilities.capitalize(" a "));
		assertEquals("Movie title", StringUtilities.capitalize("  movie title "));
		assertEquals("b", StringUtilities.uncapitalize("B"));
		assertEquals("firstName", StringUtilities.uncapitalize(" FirstName"));
	}

	@Test
	public void pluralizeAndSingularize() {
		assertEquals("movies", StringUtilities.pluralize("movie"));
		assertEquals("people", StringUtilities.pluralize("person"));
		assertEquals("director", StringUtilities.singularize("directors"));
		assertEquals("theater", StringUtilities.singularize("theaters"));
	}

	@Test
	public void errorJavaScriptKeepsEachRowInsideItsStringAndTheScript() {
		// The message holds a double quote, a backslash, a closing script tag and a newline, any
		// of which would end the string or the script if copied as is.
		String script = StringUtilities.getErrorJavaScript("say \"hi\" \\ </script>\nnext");
		assertTrue(script.startsWith("<script type='text/javascript'>"));
		// Quote becomes backslash quote, the backslash is doubled, the less-than sign becomes \x3c
		// so no </script> appears, and the newline becomes backslash n.
		assertTrue(script.contains("console.log(\"  * say \\\"hi\\\" \\\\ \\x3c/script>\\nnext"));
		// The only </script> left is the last one, which closes the element.
		assertEquals(script.length() - "</script>".length(), script.indexOf("</script>"));
		// two banner rows before the message and two after it, each padded to 100 characters
		assertEquals(5, script.split("console.log\\(\"").length - 1);
		// %1$-100s left-justifies, so the three asterisks come first and spaces fill the row to
		// 100 characters.
		assertTrue(script.contains("console.log(\"  " + String.format("%1$-100s", "***") + "\");"));
		// No row ends with a raw newline before its closing quote.
		assertFalse(script.contains("\n\");"));
	}
}
