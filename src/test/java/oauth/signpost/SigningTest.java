package oauth.signpost;

import static org.junit.Assert.*;

import oauth.signpost.commonshttp.HttpRequestAdapter;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.signature.OAuthMessageSigner;

import java.io.*;
import java.util.Arrays;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.junit.Test;

public class SigningTest {

	/** A signer as the library's subclasses are: it signs with the base's secrets and base64. */
	static class Signer extends OAuthMessageSigner {
		public String getSignatureMethod() {
			return "TEST";
		}

		public String sign(HttpRequest request, HttpParameters parameters) {
			return base64Encode((getConsumerSecret() + "&" + getTokenSecret()).getBytes());
		}
	}

	// A request with a body is read back through the HttpRequest interface.
	@Test
	public void wrapsRequestWithBody() throws Exception {
		HttpPost post = new HttpPost("http://www.trailguide.example/api/x.php?a=1");
		StringEntity body = new StringEntity("k=v");
		body.setContentType("application/x-www-form-urlencoded");
		post.setEntity(body);
		post.addHeader("Authorization", "first");
		post.addHeader("Authorization", "second");
		HttpRequest r = new HttpRequestAdapter(post);
		assertEquals("POST", r.getMethod());
		assertEquals("http://www.trailguide.example/api/x.php?a=1", r.getRequestUrl());
		assertEquals("application/x-www-form-urlencoded", r.getContentType());
		assertEquals("k=v", new String(r.getMessagePayload().readAllBytes()));
		assertEquals("first", r.getHeader("Authorization"));
		r.setHeader("Authorization", "OAuth x");
		assertEquals("OAuth x", r.getHeader("Authorization"));
		assertNull(r.getHeader("X-None"));
	}

	// A request without a body has no content type and no stream.
	@Test
	public void wrapsRequestWithoutBody() throws Exception {
		HttpRequest r = new HttpRequestAdapter(new HttpGet("http://trailguide.example/p"));
		assertEquals("GET", r.getMethod());
		assertNull(r.getContentType());
		assertNull(r.getMessagePayload());
	}

	// Names sorted, values sorted and kept once, size counts values, joined form.
	@Test
	public void parametersSortedAndJoined() {
		HttpParameters p = new HttpParameters();
		p.put("x", "2");
		p.put("x", "3");
		p.put("x", "1");
		p.put("x", "2");
		p.put("realm", "r");
		p.put("empty", (String) null);
		assertEquals(Arrays.asList("empty", "realm", "x"), Arrays.asList(p.keySet().toArray()));
		assertEquals(4, p.size());
		assertEquals("x=1&x=2&x=3", p.getAsQueryString("x"));
		assertEquals("none=", p.getAsQueryString("none"));
		assertEquals("1", p.getFirst("x"));
		assertNull(p.getFirst("empty"));
		assertEquals("realm=\"r\"", p.getAsHeaderElement("realm"));
		assertTrue(p.containsValue("2"));
	}

	// Percent-encoding on demand: an encoded name keeps all its values, read back decoded; odd pair dropped.
	@Test
	public void parametersEncodedOnDemand() {
		HttpParameters p = new HttpParameters();
		p.putAll(new String[] {"a b", "e", "a b", "c d*~", "odd"}, true);
		assertEquals(2, p.size());
		assertEquals("c%20d%2A~", p.getFirst("a%20b"));
		assertEquals("c d*~", p.getFirst("a%20b", true));
		assertEquals("a%20b=c%20d%2A~&a%20b=e", p.getAsQueryString("a b"));
		assertFalse(p.containsKey("odd"));
	}

	// Base64 of bytes without line breaks; the secrets survive serialization and still sign.
	@Test
	public void signerBase64AndSecrets() throws Exception {
		Signer s = new Signer();
		s.setConsumerSecret("consumer");
		s.setTokenSecret("token");
		assertEquals("Y29uc3VtZXImdG9rZW4=", s.sign(null, null));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(s);
		Signer back = (Signer) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("consumer", back.getConsumerSecret());
		assertEquals("token", back.getTokenSecret());
		assertEquals("Y29uc3VtZXImdG9rZW4=", back.sign(null, null));
		s.setConsumerSecret(new String(new char[100]));
		assertFalse(s.sign(null, null).contains("\n"));
	}
}
