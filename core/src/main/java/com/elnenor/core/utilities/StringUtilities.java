package com.elnenor.core.utilities;

import com.elnenor.core.Elnenor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.List;

import javax.servlet.ServletContext;

import org.modeshape.common.text.Inflector;

public class StringUtilities {

	public static String json(Object object) throws Exception {
		return json(object, null);
	} // json

	public static String json(Object object, ServletContext context) throws Exception {
		boolean debug = false;
		if (context != null) {
			// Only a property value of "true", in any case, turns on pretty printing. A missing
			// property gives false.
			debug = Boolean.valueOf(Elnenor.get(context).getProperties().get("com.elnenor.debug"));
		} // if
		ObjectMapper mapper = new ObjectMapper();
		if (debug) {
			ObjectWriter writer = mapper.writerWithDefaultPrettyPrinter();
			return writer.writeValueAsString(object);
		} else {
			return mapper.writeValueAsString(object);
		} // if
	} // json

	public static Object fromJson(String json, Class<?> type) throws Exception {
		return new ObjectMapper().readValue(json, type);
	} // fromJson

	/**
	 * Quick way to join a group of Strings, separating them by another string
	 *
	 * @param strings
	 *            the strings that needs to be joined
	 * @param delimiter
	 *            the string to use as the separator
	 * @return the joined string
	 */
	public static String join(List<String> strings, String delimiter) {
		String joined = "";
		for (String item : strings) {
			// The delimiter is skipped while the result is still empty, so leading empty items add
			// nothing: ["", "a"] gives "a", but ["a", "", "b"] gives "a,,b" with ",".
			joined += (joined.isEmpty() ? "" : delimiter) + item;
		} // for
		return joined;
	} // join

	/**
	 * Make the first character of the trimmed string uppercase
	 *
	 * @param string
	 *            the string to change
	 * @return the fixed string
	 */
	public static String capitalize(String string) {
		return setCase(string, true);
	} // capitalize

	/**
	 * make the first character of the trimmed string lowercase
	 *
	 * @param string
	 *            the string to change
	 * @return the fixed string
	 */
	public static String uncapitalize(String string) {
		return setCase(string, false);
	} // uncapitalize

	/**
	 * Returns null for null input and "" for whitespace-only input. Otherwise the result is always
	 * trimmed, and case conversion uses the default locale.
	 */
	private static String setCase(String string, boolean capitalize) {
		if (string != null) {
			string = string.trim();
			if (string.length() == 0) {
				string = "";
			} else if (string.length() == 1) {
				string = capitalize ? string.toUpperCase() : string.toLowerCase();
			} else {
				string = (capitalize ? string.substring(0, 1).toUpperCase() : string.substring(0, 1).toLowerCase())
						+ string.substring(1);
			} // if
		} // if
		return string;
	} // setCase

	/**
	 * convert a plural word into a singular word
	 *
	 * @param str
	 *            the plural word
	 * @return the singular word
	 */
	public static String singularize(String str) {
		return Inflector.getInstance().singularize(str);
	} // singularize

	/**
	 * converts a singular word into a plural word
	 *
	 * @param str
	 *            the singular word
	 * @return the plural word
	 */
	public static String pluralize(String str) {
		return Inflector.getInstance().pluralize(str);
	} // pluralize

	/**
	 * Creates an easy to see error message using Javascript in case of an error
	 * generating the app.
	 *
	 * @param lines
	 *            All of the lines of the message
	 * @return the javascript as a String
	 */
	public static String getErrorJavaScript(String... lines) {
		StringBuilder output = new StringBuilder();
		output.append("<script type='text/javascript'>if (window.console && console.log) {\n");
		// Each argument becomes its own console.log call, so this prints two banner rows, "***"
		// then "*".
		output.append(leftPadLog("***", "*"));
		for (String row : lines) {
			output.append(leftPadLog("* " + row));
		} // for
		output.append(leftPadLog("*", "***"));
		output.append("}</script>");
		return output.toString();
	} // getErrorJavaScript

	private static String leftPadLog(String... rows) {
		StringBuilder output = new StringBuilder();
		for (String row : rows) {
			// keep the row inside the JavaScript string literal and the script element
			String escaped = row.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
					.replace("\r", "\\r").replace("<", "\\x3c");
			// The escaped text is right-padded with spaces to at least 100 characters and never
			// truncated. The width counts escape sequences, so rows with escaped characters line
			// up shorter on the console.
			output.append("console.log(\"  " + String.format("%1$-100s", escaped) + "\");\n");
		} // for
		return output.toString();
	} // leftPadLog

} // StringUtilities
