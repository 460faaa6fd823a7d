package com.tools.common.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.tools.common.permission.callBack.PermissionCallBack;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the user for runtime permissions and tells the callback once whether all of them were
 * granted. The request runs in a headless fragment added to the host activity, which receives the
 * system's answer.
 */
public class PermissionUtils {

    private static final String TAG = "tools_permission_request";
    private static final int REQUEST_CODE = 0x51;

    private final Context mContext;

    public PermissionUtils(Context context) {
        mContext = context;
    }

    /**
     * @param host   the activity asking (a FragmentActivity)
     * @param groups permission groups, e.g. Permission.Group.CAMERA
     */
    public void requestPermission(Context host, PermissionCallBack callBack, String[]... groups) {
        request(((FragmentActivity) host).getSupportFragmentManager(), callBack, groups);
    }

    /**
     * @param host the fragment asking; the request runs in its activity
     */
    public void requestPermission(Fragment host, PermissionCallBack callBack, String[]... groups) {
        request(host.getActivity().getSupportFragmentManager(), callBack, groups);
    }

    private void request(FragmentManager fm, PermissionCallBack callBack, String[]... groups) {
        Set<String> all = new LinkedHashSet<>();
        for (String[] group : groups) {
            for (String permission : group) {
                all.add(permission);
            }
        }
        List<String> lacking = new ArrayList<>();
        for (String permission : all) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(permission);
            }
        }
        if (lacking.isEmpty()) {
            callBack.hasAllPermission(true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray("permissions", lacking.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.mCallBack = callBack;
        if (callBack instanceof Fragment) {
            fragment.setTargetFragment((Fragment) callBack, REQUEST_CODE);
        }
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that asks once when it is created and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {

        PermissionCallBack mCallBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallBack != null) {
                requestPermissions(getArguments().getStringArray("permissions"), REQUEST_CODE);
            } else if (getTargetFragment() instanceof PermissionCallBack) {
                // made anew with its activity while the user is asked: the answer comes here, for
                // the caller as it is now (the fragment that asked, else the activity)
                mCallBack = (PermissionCallBack) getTargetFragment();
            } else if (getActivity() instanceof PermissionCallBack) {
                mCallBack = (PermissionCallBack) getActivity();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean all = permissions.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    all = false;
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mCallBack != null) {
                mCallBack.hasAllPermission(all);
            }
        }
    }
}
