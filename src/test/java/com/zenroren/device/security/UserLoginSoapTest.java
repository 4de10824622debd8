/*
 * Calls LoginPage.userLogin directly against a local MdmServer and checks the integer it returns:
 * the customer id on success, 2 for a wrong password, 3 for an unknown account and 0 when no
 * answer arrives. The stored password contains XML-special characters, so a successful match shows
 * they reach the server intact. The request timeout is a static in AgentConfig, so setUp saves it
 * and tearDown restores it.
 */
package com.zenroren.device.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenroren.device.agent.AgentConfig;

import java.net.InetAddress;
import java.net.ServerSocket;

import mdmserver.MdmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserLoginSoapTest {
	private MdmServer server;
	private int timeout;

	@Before
	public void setUp() throws Exception {
		server = MdmServer.start();
		AgentConfig.serviceHost = server.host();
		AgentConfig.servicePort = server.port();
		timeout = AgentConfig.requestTimeout;
		server.addAccount("user@example.com", "s3cret<&>", "4711");
	}

	@After
	public void tearDown() {
		server.stop();
		AgentConfig.requestTimeout = timeout;
	}

	@Test
	public void userLoginAnswersCustomerIdWrongPasswordOrUnknownAccount() {
		assertEquals(4711, LoginPage.userLogin("user@example.com", "s3cret<&>"));
		assertEquals(2, LoginPage.userLogin("user@example.com", "secret"));
		assertEquals(3, LoginPage.userLogin("nobody@example.com", "s3cret<&>"));
		assertEquals("user@example.com", server.calls("UserLogin").get(0).get("userid"));
	}

	@Test
	public void userLoginReturnsZeroWhenServerIsDownOrSilentWithinTimeout() throws Exception {
		// A 1000 ms timeout bounds each wait; the stopped server refuses the connection, and the
		// result is 0.
		AgentConfig.requestTimeout = 1000;
		server.stop();
		assertEquals(0, LoginPage.userLogin("user@example.com", "s3cret<&>"));

		// a server that takes the connection but never answers
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		try {
			AgentConfig.servicePort = silent.getLocalPort();
			long start = System.currentTimeMillis();
			assertEquals(0, LoginPage.userLogin("user@example.com", "s3cret<&>"));
			// With a 1 s timeout the call must give up well within 5 s.
			assertTrue(System.currentTimeMillis() - start < 5000);
		} finally {
			silent.close();
		}
	}
}
