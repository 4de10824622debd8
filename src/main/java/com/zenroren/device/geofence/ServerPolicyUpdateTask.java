/*
 * Runs GeofenceCameraPolicy.updatePolicyOnServer on an AsyncTask background thread and returns its
 * result, which this class does not otherwise act on.
 */
package com.zenroren.device.geofence;

import android.os.AsyncTask;
import android.util.Log;

public final class ServerPolicyUpdateTask extends AsyncTask
{
	final GeofenceCameraPolicy policy;

	public ServerPolicyUpdateTask(GeofenceCameraPolicy policyData)
	{
		policy = policyData;
	}

	@Override
	protected final Object doInBackground(Object[] data)
	{
		// The cast holds because callers pass a String array as the execute argument array.
		String[] values = (String[]) data;
		
        Log.i("UpdatePolicyPolicyTask", "updating server policy");
        // Requires at least five elements, in the order updatePolicyOnServer expects.
        return policy.updatePolicyOnServer(values[0], values[1], values[2], values[3], values[4]);
	}
}
