/*
 * Both helpers start a transaction on the given manager and pass it to commit, which adds the
 * optional back-stack step and commits.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a fragment into a container, optionally on the back stack.
 */
public class FragmentUtils {
    public static void addFragment(Fragment fragment, boolean addToBackStack, FragmentManager manager, int containerId) {
        commit(manager.beginTransaction().add(containerId, fragment), fragment, addToBackStack);
    }

    public static void replaceFragment(Fragment fragment, boolean addToBackStack, FragmentManager manager, int containerId) {
        commit(manager.beginTransaction().replace(containerId, fragment), fragment, addToBackStack);
    }

    public static void commit(FragmentTransaction transaction, Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            // The back-stack entry is named after the fragment's fully qualified class name.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        // Unlike commit(), this does not throw after the host has saved its state, but a change
        // made then can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void clearBackStack(FragmentManager manager) {
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
