/*
 * Builds a page of four clickable entries and a label showing the installed app version. The
 * layout is inflated once and kept in rootView. On each view creation with an attached activity,
 * the entries are wired to their own listener classes holding this fragment, and the version label
 * is filled in.
 */
package app.audio.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midetor.audio.R;

public class MineFragment extends Fragment {
    public android.view.View rootView;

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Reusing rootView means one inflation per fragment instance, while the listeners and
        // version text are set again on every call.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_burn_mine, viewGroup, false);
        }
        if (getActivity() != null) {
            rootView.findViewById(R.id.mine_brand).setOnClickListener(new MineBrandClickListener(this));
            rootView.findViewById(R.id.mine_story).setOnClickListener(new BigStoryClickListener(this));
            rootView.findViewById(R.id.mine_policy).setOnClickListener(new MinePolicyClickListener(this));
            rootView.findViewById(R.id.mine_term).setOnClickListener(new MineTermClickListener(this));
            TextView textView = rootView.findViewById(R.id.mine_version);
            // The mine_version string is used as a format, and the installed version name is
            // passed as its argument.
            String versionFormat = getString(R.string.mine_version);
            Context context = getActivity();
            PackageManager packageManager = context.getPackageManager();
            String versionName = "";
            // The version is read from the package manager for this app's own package name. If the
            // lookup fails, an empty string is formatted into the label instead.
            try {
                versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // the version stays empty
            }
            textView.setText(String.format(versionFormat, versionName));
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
