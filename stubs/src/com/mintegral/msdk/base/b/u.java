/*
 * Stand-in for the Mintegral SDK's store of pending reports (com.mintegral.msdk.base.b.u): the
 * reports waiting to be sent are kept in memory in pending, which a run can fill.
 */
package com.mintegral.msdk.base.b;

import com.mintegral.msdk.base.entity.n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class u {
	public static final List<n> pending = Collections.synchronizedList(new ArrayList<n>());

	public static u a(i helper) {
		return new u();
	}

	/** The number of pending reports. */
	public int c() {
		return pending.size();
	}

	/** The pending reports of the given key. */
	public List<n> a(String key) {
		List<n> result = new ArrayList<n>();
		synchronized (pending) {
			for (n report : pending) {
				if (report.key.equals(key)) {
					result.add(report);
				}
			}
		}
		return result;
	}
}
