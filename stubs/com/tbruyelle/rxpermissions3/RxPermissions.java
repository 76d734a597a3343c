// Stand-in for RxPermissions (com.tbruyelle.rxpermissions3), which no registry here serves: a small
// working replacement on the served RxJava 3, with only the members the app calls. request(...)
// emits true at once when every permission is already granted; otherwise it asks the system for
// them through a headless child fragment and emits whether every one was granted.
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            if (granted(fragment.requireContext(), permissions, null)) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                requester().ask(permissions, emitter);
            }
        });
    }

    private static boolean granted(Context context, String[] permissions, Map<String, Boolean> answers) {
        for (String p : permissions) {
            boolean yes = ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED
                    || (answers != null && Boolean.TRUE.equals(answers.get(p)));
            if (!yes) return false;
        }
        return true;
    }

    private RequestFragment requester() {
        FragmentManager fm = fragment.getChildFragmentManager();
        RequestFragment f = (RequestFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RequestFragment();
            fm.beginTransaction().add(f, TAG).commitNow();
        }
        return f;
    }

    /** Headless fragment that asks the system and hands each answer to the waiting emitter. */
    public static class RequestFragment extends Fragment {
        private final ArrayDeque<Object[]> waiting = new ArrayDeque<>();
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::answered);

        void ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            waiting.add(new Object[]{permissions, emitter});
            if (waiting.size() == 1) launcher.launch(permissions);
        }

        @SuppressWarnings("unchecked")
        private void answered(Map<String, Boolean> answers) {
            Object[] done = waiting.poll();
            if (done != null) {
                ObservableEmitter<Boolean> emitter = (ObservableEmitter<Boolean>) done[1];
                emitter.onNext(granted(requireContext(), (String[]) done[0], answers));
                emitter.onComplete();
            }
            Object[] next = waiting.peek();
            if (next != null) launcher.launch((String[]) next[0]);
        }
    }
}
