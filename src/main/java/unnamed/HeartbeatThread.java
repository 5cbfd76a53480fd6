/*
 * Daemon thread that sends one fixed UDP datagram to port 4445 of the host named by strings[1]
 * every 1500 ms until it is interrupted or a send fails. The bytes are built once from
 * buildMessage, while extractBetween and extractTail pull fields back out of received text by
 * searching for the marker strings. Each thread is named strings[8] plus a shared counter.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HeartbeatThread extends Thread {
	private static final AtomicInteger threadCount = new AtomicInteger(0);
	private static final Logger log = LogManager.getLogger();
	private final String hostName;
	private final DatagramSocket socket;
	private boolean running = true;
	private final String payload;
	private static final String defaultKey = decode("");
	private static final String[] strings = new String[9];

	static {
		strings[0] = decode("");
		strings[1] = decode("");
		strings[2] = decode("");
		strings[3] = decode("");
		strings[4] = decode("");
		strings[5] = decode("");
		strings[6] = decode("");
		strings[7] = decode("");
		strings[8] = decode("");
	}

	public HeartbeatThread(String hostName, String payload) throws IOException {
		// incrementAndGet gives each thread a distinct suffix, 1 for the first one built, 2 for
		// the next.
		super(strings[8] + threadCount.incrementAndGet());
		this.hostName = hostName;
		this.payload = payload;
		// As a daemon the thread does not keep the JVM alive on its own.
		this.setDaemon(true);
		this.socket = new DatagramSocket();
	}

	// Undoes the XOR scrambling of string constants.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 28;
				break;
			case 1:
				key = 87;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 116;
				break;
			default:
				key = 15;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void run() {
		boolean whileDepth = LivingEntity2.loopBreakFlag;
		byte[] bytes = buildMessage(this.hostName, this.payload).getBytes();
		while (true) {
			if (this.isInterrupted() || !this.running) {
				break;
			}

			try {
				// The host name is resolved again on every pass, so a change in what it resolves
				// to is picked up on the next send.
				InetAddress address = InetAddress.getByName(strings[1]);
				DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, 4445);
				this.socket.send(packet);
			} catch (IOException e) {
				log.warn(strings[0] + e.getMessage());
				// Any send or lookup failure is logged once and ends the loop for good; there is
				// no retry.
				break;
			}

			try {
				sleep(1500L);
			} catch (InterruptedException e) {
				// sleep clears the interrupt status when it throws, so the loop relies on running,
				// cleared by interrupt(), to stop on its next check.
				if (whileDepth) {
					break;
				}
			}
		}

	}

	@Override
	public void interrupt() {
		super.interrupt();
		this.running = false;
	}

	public static String buildMessage(String hostName, String payload) {
		return strings[4] + hostName + strings[2] + payload + strings[3];
	}

	public static String extractBetween(String input) {
		int start = input.indexOf(strings[4]);
		if (start < 0) {
			return strings[7];
		} else {
			int end = input.indexOf(strings[5], start + strings[4].length());
			// When the closing marker is missing, end is -1, which is less than start, so the
			// fallback strings[7] is returned instead of throwing.
			return end < start ? strings[7] : input.substring(start + strings[4].length(), end);
		}
	}

	public static String extractTail(String input) {
		int tailStart = input.indexOf(strings[5]);
		if (tailStart < 0) {
			return null;
		} else {
			// A second closing marker makes the input ambiguous, so null is returned instead of
			// choosing one.
			int secondTail = input.indexOf(strings[5], tailStart + strings[5].length());
			if (secondTail >= 0) {
				return null;
			} else {
				int payloadStart = input.indexOf(strings[6], tailStart + strings[5].length());
				if (payloadStart < 0) {
					return null;
				} else {
					// The search starts after the opening marker, so an end marker lying before it
					// is never matched.
					int payloadEnd = input.indexOf(strings[3], payloadStart + strings[6].length());
					return payloadEnd < payloadStart ? null
							: input.substring(payloadStart + strings[6].length(), payloadEnd);
				}
			}
		}
	}
}
