package com.parse.f;

import static org.junit.Assert.*;

import com.parse.f.c.a_2;
import com.parse.f.c.b_2;

import java.io.*;
import java.util.Arrays;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.junit.Test;

public class SigningTest {

	/** A signer as the library's subclasses are: it signs with the base's secrets and base64. */
	static class Signer extends com.parse.f.d.c {
		public String a() {
			return "TEST";
		}

		public String a(b_2 request, a_2 parameters) {
			return a((b() + "&" + c()).getBytes());
		}
	}

	// Job 27: a request with a body is read back through b_2.
	@Test
	public void wrapsRequestWithBody() throws Exception {
		HttpPost post = new HttpPost("http://www.trailguide.example/api/x.php?a=1");
		StringEntity body = new StringEntity("k=v");
		body.setContentType("application/x-www-form-urlencoded");
		post.setEntity(body);
		post.addHeader("Authorization", "first");
		post.addHeader("Authorization", "second");
		b_2 r = new com.parse.f.a.c(post);
		assertEquals("POST", r.a());
		assertEquals("http://www.trailguide.example/api/x.php?a=1", r.b());
		assertEquals("application/x-www-form-urlencoded", r.c());
		assertEquals("k=v", new String(r.d().readAllBytes()));
		assertEquals("first", r.a("Authorization"));
		r.a("Authorization", "OAuth x");
		assertEquals("OAuth x", r.a("Authorization"));
		assertNull(r.a("X-None"));
	}

	// A request without a body has no content type and no stream.
	@Test
	public void wrapsRequestWithoutBody() throws Exception {
		b_2 r = new com.parse.f.a.c(new HttpGet("http://trailguide.example/p"));
		assertEquals("GET", r.a());
		assertNull(r.c());
		assertNull(r.d());
	}

	// Job 28: names sorted, values sorted and kept once, size counts values, joined form.
	@Test
	public void parametersSortedAndJoined() {
		a_2 p = new a_2();
		p.a("x", "2");
		p.a("x", "3");
		p.a("x", "1");
		p.a("x", "2");
		p.a("realm", "r");
		p.a("empty", (String) null);
		assertEquals(Arrays.asList("empty", "realm", "x"), Arrays.asList(p.keySet().toArray()));
		assertEquals(4, p.size());
		assertEquals("x=1&x=2&x=3", p.c("x"));
		assertEquals("none=", p.c("none"));
		assertEquals("1", p.b("x"));
		assertNull(p.b("empty"));
		assertEquals("realm=\"r\"", p.a("realm"));
		assertTrue(p.containsValue("2"));
	}

	// Percent-encoding on demand: an encoded name keeps all its values, read back decoded; odd pair dropped.
	@Test
	public void parametersEncodedOnDemand() {
		a_2 p = new a_2();
		p.a(new String[] {"a b", "e", "a b", "c d*~", "odd"}, true);
		assertEquals(2, p.size());
		assertEquals("c%20d%2A~", p.b("a%20b"));
		assertEquals("c d*~", p.a("a%20b", true));
		assertEquals("a%20b=c%20d%2A~&a%20b=e", p.c("a b"));
		assertFalse(p.containsKey("odd"));
	}

	// Job 29: base64 of bytes without line breaks; the secrets survive serialization and still sign.
	@Test
	public void signerBase64AndSecrets() throws Exception {
		Signer s = new Signer();
		s.a("consumer");
		s.b("token");
		assertEquals("Y29uc3VtZXImdG9rZW4=", s.a(null, null));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(s);
		Signer back = (Signer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("consumer", back.b());
		assertEquals("token", back.c());
		assertEquals("Y29uc3VtZXImdG9rZW4=", back.a(null, null));
		s.a(new String(new char[100]));
		assertFalse(s.a(null, null).contains("\n"));
	}
}
