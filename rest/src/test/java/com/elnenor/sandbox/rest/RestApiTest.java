/*
 * Calls the example application's REST resources over HTTP as a client would, and checks the JSON
 * that RestService answers: paging, sorting and filtering of movies, the fields and date and time
 * forms of a record, failures as success false, and creating, updating and deleting directors and
 * movies. All tests share the one server that WebApplication starts and so its seed data; counts
 * such as six movies hold only while every test removes the rows it creates.
 */
package com.elnenor.sandbox.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnenor.sandbox.WebApplication;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The REST resources as a client calls them. Each test removes the rows it creates, so the seed
 * rows stay as they are for the other tests of this JVM.
 */
public class RestApiTest {

	private static WebTarget rest;

	@BeforeAll
	public static void start() throws Exception {
		// baseUrl starts the server if no test has yet, so the order of test classes does not
		// matter.
		rest = ClientBuilder.newClient().target(WebApplication.baseUrl()).path("rest");
	}

	private static Map<?, ?> get(WebTarget target) {
		return target.request().get(Map.class);
	}

	private static Map<?, ?> data(Map<?, ?> answer) {
		// Fails with the server's message when success is false, so a broken call shows its cause.
		assertEquals(true, answer.get("success"), String.valueOf(answer.get("message")));
		return (Map<?, ?>) answer.get("data");
	}

	private static Map<String, Object> fields(Object... pairs) {
		Map<String, Object> fields = new HashMap<String, Object>();
		// pairs alternate name and value; an odd count would throw ArrayIndexOutOfBoundsException
		// at the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			fields.put((String) pairs[i], pairs[i + 1]);
		}
		return fields;
	}

	@Test
	public void listPagesSortsAndFilters() {
		// The JSON goes through a URI template so its braces and quotes are encoded instead of
		// read as a template.
		Map<?, ?> page = get(rest.path("movie").queryParam("start", 1).queryParam("limit", 2)
				.queryParam("sort", "{sort}").resolveTemplate("sort", "[{\"property\":\"title\",\"direction\":\"DESC\"}]"));
		assertEquals(true, page.get("success"));
		// total is 6, not the 2 on the page, since it comes from a count query without offset or
		// limit.
		assertEquals(6, page.get("total"));
		List<?> movies = (List<?>) page.get("data");
		// Titles descending with the first skipped because start is 1; the id ordering appended by
		// RestService only breaks ties.
		assertEquals(Arrays.asList("Saving Private Ryan", "Jurassic Park"),
				Arrays.asList(((Map<?, ?>) movies.get(0)).get("title"), ((Map<?, ?>) movies.get(1)).get("title")));

		Map<?, ?> casino = get(rest.path("movie").queryParam("filter", "{filter}")
				.resolveTemplate("filter", "[{\"property\":\"title\",\"value\":\"Casino\"}]"));
		assertEquals(1, casino.get("total"));
		// director_id holds the related director's key, read through the to-one relationship.
		assertEquals(3, ((Map<?, ?>) ((List<?>) casino.get("data")).get(0)).get("director_id"));

		Map<?, ?> spielberg = get(rest.path("movie").queryParam("filter", "{filter}")
				.resolveTemplate("filter", "[{\"property\":\"director_id\",\"value\":\"2\"}]"));
		assertEquals(3, spielberg.get("total"));

		Map<?, ?> unknown = get(rest.path("movie").queryParam("filter", "{filter}")
				.resolveTemplate("filter", "[{\"property\":\"rating\",\"value\":5}]"));
		assertEquals(false, unknown.get("success"));
	}

	@Test
	public void readAnswersEveryFieldWithDatesAndTimesAsTheyAreTakenBack() {
		Map<?, ?> starWars = data(get(rest.path("movie/1")));
		assertEquals(1, starWars.get("id"));
		assertEquals("Star Wars", starWars.get("title"));
		// A DATE column goes out as yyyy-MM-dd and a TIME column, below, as HH:mm:ss, the forms
		// that a write parses back.
		assertEquals("1977-05-25", starWars.get("openingDate"));
		assertEquals(460998007.17, starWars.get("gross"));
		assertEquals(1, starWars.get("director_id"));
		Map<?, ?> theater = data(get(rest.path("theater/1")));
		assertEquals("13:15:00", theater.get("openingTime"));
		// The zip comes back as a string, keeping its leading zero.
		assertEquals("07470", theater.get("zip"));
	}

	@Test
	public void unknownOrMalformedIdAnswersSuccessFalse() {
		// 999 is a well-formed key with no row, while abc cannot be converted to the key's type;
		// both end in success false with no data.
		for (String id : new String[] { "999", "abc" }) {
			Map<?, ?> answer = get(rest.path("director").path(id));
			assertEquals(false, answer.get("success"));
			assertEquals(null, answer.get("data"));
		}
	}

	@Test
	public void directorIsCreatedUpdatedAndDeleted() {
		Map<?, ?> created = data(rest.path("director").request()
				.post(Entity.json(fields("firstName", "Ridley", "lastName", "Scott", "age", 84)), Map.class));
		Object id = created.get("id");
		assertEquals("Ridley", created.get("firstName"));

		Map<?, ?> updated = data(rest.path("director/" + id).request()
				.put(Entity.json(fields("id", id, "age", 85, "retired", true)), Map.class));
		assertEquals(85, updated.get("age"));
		assertEquals(true, updated.get("retired"));
		assertEquals("Scott", data(get(rest.path("director/" + id))).get("lastName"));

		assertEquals(true, rest.path("director/" + id).request().delete(Map.class).get("success"));
		// With the row gone, find throws and the read answers success false.
		assertEquals(false, get(rest.path("director/" + id)).get("success"));
	}

	@Test
	public void movieIsCreatedWithItsDirectorId() {
		Map<?, ?> created = data(rest.path("movie").request()
				.post(Entity.json(fields("title", "Hugo", "openingDate", "2011-11-23", "director_id", 3)), Map.class));
		Object id = created.get("id");
		try {
			Map<?, ?> read = data(get(rest.path("movie/" + id)));
			assertEquals(3, read.get("director_id"));
			assertEquals("2011-11-23", read.get("openingDate"));
		} finally {
			// Deleted in finally so that a failed assertion does not leave a row that would change
			// the movie counts.
			rest.path("movie/" + id).request().delete(Map.class);
		}

		Map<?, ?> noDirector = rest.path("movie").request()
				.post(Entity.json(fields("title", "Hugo", "director_id", 999)), Map.class);
		assertEquals(false, noDirector.get("success"));
		// Neither failed post creates a row, so neither needs removing.
		Map<?, ?> noTitle = rest.path("movie").request().post(Entity.json(fields("gross", 1.0)), Map.class);
		assertEquals(false, noTitle.get("success"));
	}
}
