/*
 * Checks which EventReporter calls produce a report, and the request each one builds, by reading
 * the requests recorded in a.sent. reportPendingEvents is driven by filling u.pending directly.
 */
package com.mintegral.msdk.videocommon.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mintegral.msdk.base.b.u;
import com.mintegral.msdk.base.common.d.c.a;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.entity.n;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void clear() {
		// Both are static and keep entries from earlier tests, so every test starts from empty.
		a.sent.clear();
		u.pending.clear();
	}

	@Test
	public void reportVideoEventSendsUrlNetworkAndEventForTheUnit() {
		CampaignEx campaign = new CampaignEx("http://notice.example/1", "http://click.example/1", 15, 2);
		EventReporter.reportVideoEvent(context, campaign, 3, "unit7");
		// A campaign with no notice URL is reported with its click URL, as the second assertion
		// below checks.
		EventReporter.reportVideoEvent(context, new CampaignEx(null, "http://click.example/2", 15, 2), 4, "unit7");
		// A null context, a null campaign and an empty unit id each send nothing, which leaves two
		// requests from five calls.
		EventReporter.reportVideoEvent(null, campaign, 5, "unit7");
		EventReporter.reportVideoEvent(context, null, 5, "unit7");
		EventReporter.reportVideoEvent(context, campaign, 5, "");
		assertEquals(2, a.sent.size());
		assertEquals("http://report.example/mapping {data=key=2000023&network_type=0&network_str=mobile&video_length=15"
				+ "&url=http://notice.example/1&event=3&bty=2\n, unit_id=unit7}", a.sent.get(0));
		assertTrue(a.sent.get(1).contains("&url=http://click.example/2&event=4&"));
	}

	@Test
	public void reportPendingEventsSendsTheThreeKeysPastThirty() {
		n r24 = report("2000024"), r25 = report("2000025"), r44 = report("2000044");
		u.pending.add(r44);
		u.pending.add(r25);
		u.pending.add(r24);
		// The three special keys plus 27 others make 30 pending reports, and that sends nothing;
		// the 31st below makes the next call send once.
		for (int k = 0; k < 27; k++) {
			u.pending.add(report("2000023"));
		}
		EventReporter.reportPendingEvents(context, "unit7");
		assertEquals(0, a.sent.size());
		u.pending.add(report("2000023"));
		EventReporter.reportPendingEvents(context, "unit7");
		assertEquals(1, a.sent.size());
		// The data holds only the three keys, in the order r24, r25, r44, although they were
		// queued in the reverse order.
		assertEquals("http://report.example/mapping {data=" + n.a(r24) + n.a(r25) + n.a(r44) + ", unit_id=unit7}", a.sent.get(0));
		u.pending.removeAll(java.util.Arrays.asList(r24, r25, r44));
		u.pending.add(report("2000023"));
		u.pending.add(report("2000023"));
		u.pending.add(report("2000023"));
		// With none of those keys left pending, more reports past thirty send nothing further.
		EventReporter.reportPendingEvents(context, "unit7");
		assertEquals(1, a.sent.size());
	}

	private static n report(String key) {
		return new n(key, 0, 15, "http://notice.example/" + key, 1, 2, "mobile");
	}
}
