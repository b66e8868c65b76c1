/*
 * Tests the energy tab of the power plug screen with usage records supplied through Plugs. Each
 * record holds a time in seconds, a socket number and a kWh value. The test checks the total for
 * today across sockets, the month view for one socket, and the cost at the plug's price.
 */
package com.belrifen.home.fragment.plug;

import android.view.View;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.plug.Plugs;
import com.belrifen.home.activity.plug.PowerPlugMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static com.belrifen.home.TestSupport.click;
import static com.belrifen.home.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class EnergyFragmentTest {

    private static JSONObject record(long time, int port, double kwh) throws Exception {
        return new JSONObject().put("time", time).put("port", port).put("kwh", kwh);
    }

    @Test
    public void showsEnergyAndCostByPeriodAndSocket() throws Exception {
        long millis = System.currentTimeMillis();
        // Adds the default zone's offset to UTC, so "now" is in local-clock seconds.
        long now = (millis + TimeZone.getDefault().getOffset(millis)) / 1000;
        JSONObject plug = Plugs.add("SWW6000041", 6).put("price", 0.5);
        // Now on sockets 1 and 2, and 400 days ago
        plug.put("energy", new JSONArray().put(record(now, 1, 1.5)).put(record(now, 2, 0.25)).put(record(now - 400 * 86400, 1, 9)));
        PowerPlugMainActivity activity = Robolectric.buildActivity(PowerPlugMainActivity.class,
                Plugs.intent(Plugs.info("SWW6000041", 6, 0))).setup().get();
        TextView kwh = (TextView) activity.findViewById(R.id.energy_kwh);
        // Today's total is 1.5 + 0.25 = 1.75 kWh. The 9 kWh record from 400 days ago falls outside
        // the period.
        waitFor(() -> kwh.getText().toString().equals("1.75 kWh"));

        click(activity.findViewById(R.id.energy_month_rb));
        // the month's answer (dated by year only) lands before the socket is asked for
        TextView date = (TextView) activity.findViewById(R.id.energy_date);
        waitFor(() -> date.getText().length() == 4);
        click(activity.findViewById(R.id.energy_power_strip));
        // Picking the power strip narrows the view to socket 1, which gives 1.5 kWh. The old
        // record is still outside the month.
        waitFor(() -> kwh.getText().toString().equals("1.50 kWh"));
        TextView socket = (TextView) activity.findViewById(R.id.energy_power_strip);
        waitFor(() -> socket.getText().toString().equals("Socket 1") && socket.getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.energy_cost_rb));
        // At price 0.5, socket 1's 1.5 kWh costs 0.75.
        waitFor(() -> kwh.getText().toString().equals("0.75"));
    }
}
