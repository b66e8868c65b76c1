/*
 * Probes up to three servers in turn with UdpUtilsControl.detectNetwork and lists each one with a
 * success or error mark. mInfos starts with one entry, Config.DETECT_NETWORK_HOST on port 5000.
 * Each probe's callback marks its own entry, appends the next entry, then starts the next probe,
 * either directly or through an mHandler message. The loading dialog opened in onCreate is closed
 * only by a probe that ends the chain. If the first probe succeeds, the list ends with two
 * entries; if it fails, the second probe can add a third.
 */
package com.belrifen.home.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.lib.Config;
import com.belrifen.home.listener.UdpUtilsControlListener;
import com.belrifen.home.net.UdpUtilsControl;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectNetworkActivity extends BaseActivity {

    /**
     * Rows shown by the adapter; entries are only appended, and send(n) needs entry n to exist
     * already.
     */
    private List<DetectNetworkInfo> mInfos = new ArrayList<>();

    @BindView(R.id.languageLv)
    ListView mLv;

    private NetWorkAdapter mAdapter;

    /**
     * Created with no Looper, so messages run on the thread that built the activity. 0x01
     * refreshes the list, 0x02 probes entry 1 and 0x03 probes entry 2.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0x01:
                    mAdapter.notifyDataSetChanged();
                    break;

                case 0x02:
                    send(0x01);
                    break;

                case 0x03:
                    send(0x02);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dialog stays up until a probe at the end of the chain calls Tip.closeLoadDialog.
        Tip.showLoadDialog(mContext);

        DetectNetworkInfo info = new DetectNetworkInfo();
        info.setGallery(Config.DETECT_NETWORK_HOST);
        info.setPort(5000);
        mInfos.add(info);

        mAdapter = new NetWorkAdapter();
        mLv.setAdapter(mAdapter);

        send(0x00);
    }

    /**
     * Address from the latest successful reply; it is used right away as the host of the next
     * entry.
     */
    private String url2;
    /**
     * Set by the first successful probe at index 0 or 1. At index 1, true means index 0 already
     * succeeded, so index 1 is the last probe.
     */
    private boolean isDetectSlaveServer;

    private void send(final int position) {
        // info is captured so that the callbacks update this exact entry.
        final DetectNetworkInfo info = mInfos.get(position);

        UdpUtilsControl.detectNetwork(BelrifenData.getInstance().getUser(mContext).getRegid(), info.getGallery(), info.getPort(), new UdpUtilsControlListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // A reply whose code is not 200 is handled the same way as a failed probe.
                    if (jsonObject.getInt("code") == 200) {

                        // Index 0 succeeded: the next entry uses the url and port from the reply,
                        // and 0x02 probes it.
                        if (position == 0x00) {
                            isDetectSlaveServer = true;

                            url2 = jsonObject.getString("url");

                            info.setConnect(0x01);
                            mInfos.set(position, info);

                            addInfo(url2, jsonObject.getInt("port"));

                            mHandler.sendEmptyMessage(0x02);

                        } else if (position == 0x01) {
                            // Reached only when index 0 failed. Entry 2 is added with the reply's
                            // url and a fixed port 8088, then 0x03 probes it.
                            if (!isDetectSlaveServer) {
                                isDetectSlaveServer = true;
                                url2 = jsonObject.getString("url");

                                info.setConnect(0x01);
                                mInfos.set(position, info);

                                addInfo(url2, 8088);

                                mHandler.sendEmptyMessage(0x03);

                            } else {
                                // Index 1 after a successful index 0 ends the chain with two rows.
                                Tip.closeLoadDialog();
                                info.setConnect(0x01);
                                mInfos.set(position, info);
                            }

                        } else {
                            // Index 2 is always the last probe.
                            Tip.closeLoadDialog();
                            info.setConnect(0x01);
                            mInfos.set(position, info);
                        }

                    } else {
                        onError();
                        // Returns so the 0x01 refresh is not sent twice, because onError already
                        // sends one.
                        return;
                    }

                } catch (JSONException e) {
                    // A missing field is only printed. Any entry not yet marked stays at 0, and no
                    // further probe is started from this reply.
                    e.printStackTrace();
                }

                mHandler.sendEmptyMessage(0x01);
            }

            @Override
            public void onError() {

                // On a failed first probe, the second entry is the same host on port 8088, probed
                // directly rather than through mHandler.
                if (position == 0x00) {
                    info.setConnect(0x02);
                    mInfos.set(0x00, info);

                    addInfo(Config.DETECT_NETWORK_HOST, 8088);
                    send(0x01);

                } else {
                    Tip.closeLoadDialog();
                    info.setConnect(0x02);
                    mInfos.set(position, info);
                }

                mHandler.sendEmptyMessage(0x01);
            }

            // Appends at the end, so the new entry's index is the current size of mInfos.
            private void addInfo(String addr, int port) {
                DetectNetworkInfo info = new DetectNetworkInfo();
                info.setGallery(addr);
                info.setPort(port);
                mInfos.add(info);
            }
        });

    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_language);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        titleBar.initViewsVisible(true, true,
                false, true,
                false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.detect_network));
        titleBar.setOnLeftButtonClickListener(v -> onBackPressed());
    }

    /**
     * Left empty; the list and the first probe are set up in onCreate.
     */
    @Override
    protected void inits() {

    }

    /**
     * One probed server: gallery is the host name sent to detectNetwork, port is its UDP port.
     */
    private class DetectNetworkInfo {
        private String gallery;

        private int port;

        // 0 = not checked yet, 1 = reachable, 2 = failed
        private int connect;

        private String getGallery() {
            return gallery;
        }

        private void setGallery(String gallery) {
            this.gallery = gallery;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        private int getConnect() {
            return connect;
        }

        private void setConnect(int connect) {
            this.connect = connect;
        }
    }

    private class NetWorkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DetectNetworkInfo info = mInfos.get(position);

            ViewHolder holder;
            // Reuses the ViewHolder stored in the recycled row's tag, so each row looks up its
            // views only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
                holder = new ViewHolder();

                holder.nameTv = convertView.findViewById(R.id.item_language_name_tv);
                holder.tickIv = convertView.findViewById(R.id.item_language_tick_iv);
                holder.mMiddleLine = convertView.findViewById(R.id.item_language_middle_line);
                holder.mBottomLine = convertView.findViewById(R.id.item_language_bottom_line);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Shown as "<server name>:<1 for port 5000, otherwise 2>"
            holder.nameTv.setText(StaticUtils.stringFormat("%s:%s",
                    info.getGallery().equals(Config.DETECT_NETWORK_HOST) ? getString(R.string.server_a) :
                            info.getGallery().equals("server-b.example") ? getString(R.string.server_b) :
                                    info.getGallery().equals("server-c.example") ? getString(R.string.server_c) : getString(R.string.server_d),
                    info.getPort() == 5000 ? 1 : 2));

            // Values other than 1 or 2, including the initial 0 for an unanswered probe, hide the
            // mark.
            int connect = info.getConnect();

            if (connect == 0x01) {
                holder.tickIv.setVisibility(View.VISIBLE);
                holder.tickIv.setImageResource(R.drawable.ic_tick);

            } else if (connect == 0x02) {
                holder.tickIv.setVisibility(View.VISIBLE);
                holder.tickIv.setImageResource(R.drawable.ic_tick_error);

            } else {
                holder.tickIv.setVisibility(View.GONE);
            }

            // Only the last row shows the bottom line instead of the middle one; with three
            // entries, row 2 gets the bottom line.
            holder.mBottomLine.setVisibility(position == mInfos.size() - 1 ? View.VISIBLE : View.GONE);
            holder.mMiddleLine.setVisibility(position == mInfos.size() - 1 ? View.GONE : View.VISIBLE);

            return convertView;
        }

    }

    /**
     * Caches the four child views of an item_language row.
     */
    private class ViewHolder {
        private TextView nameTv;

        private ImageView tickIv;

        private View mMiddleLine, mBottomLine;
    }
}
