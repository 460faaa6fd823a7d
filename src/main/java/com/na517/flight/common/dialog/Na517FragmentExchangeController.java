package com.na517.flight.common.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.na517.flight.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers for adding, removing and replacing support fragments; every commit allows state
 * loss, so changes made after onSaveInstanceState can be lost on restore.
 */
public class Na517FragmentExchangeController {

	/**
	 * 添加fragmemnt的方法
	 * 
	 */
	public static void addFragment(FragmentManager fragmentManager,
			Fragment addFragment, int paramInt, String paramString) {

		try {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.setCustomAnimations(
					R.anim.common_anim_fragment_in,
					R.anim.common_anim_fragment_out,
					R.anim.common_anim_fragment_close_in,
					R.anim.common_anim_fragment_close_out);
			Fragment localFragment = fragmentManager
					.findFragmentById(paramInt);
			if (localFragment != null) {
				// The fragment being hidden is registered as a back stack listener, so it can
				// react when the new fragment is popped and it shows again.
				boolean isInstance = localFragment instanceof FragmentManager.OnBackStackChangedListener;
				if (isInstance) {
					fragmentManager
							.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) localFragment);
				}
				fragmentTransaction.hide(localFragment);
			}
			fragmentTransaction.add(paramInt, addFragment, paramString);
			fragmentTransaction.addToBackStack(paramString);
			// Only IllegalStateException is caught here; the overload with animations lets it
			// propagate.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加fragmemnt的方法
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param paramInt
	 * @param paramString
	 * @param animInId
	 *            进入动画id
	 * @param animOutId
	 *            退出动画id
	 * @param popEnterId
	 *            backstack进入的动画id
	 * @param popExitId
	 *            backstack退出的动画id
	 */
	public static void addFragment(FragmentManager fragmentManager,
			Fragment addFragment, int paramInt, String paramString,
			int animInId, int animOutId, int popEnterId, int popExitId) {
		// Zero is allowed and means no animation for that transition; negative ids are rejected.
		if (animInId < 0 || animOutId < 0 || popEnterId < 0 || popExitId < 0) {
			throw new IllegalArgumentException();
		}
		FragmentTransaction localFragmentTransaction = fragmentManager
				.beginTransaction();

		localFragmentTransaction.setCustomAnimations(animInId, animOutId,
				popEnterId, popExitId);

		Fragment localFragment = fragmentManager.findFragmentById(paramInt);
		if (localFragment != null) {
			boolean isInstance = localFragment instanceof FragmentManager.OnBackStackChangedListener;
			if (isInstance) {
				fragmentManager
						.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) localFragment);
			}
			localFragmentTransaction.hide(localFragment);
		}
		localFragmentTransaction.add(paramInt, addFragment, paramString);
		localFragmentTransaction.addToBackStack(paramString);
		localFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 添加fragment
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param paramInt
	 * @param paramString
	 */
	public static void addFragmentImmediately(FragmentManager fragmentManager,
			Fragment addFragment, int paramInt, String paramString) {
		FragmentTransaction localFragmentTransaction = fragmentManager
				.beginTransaction();
		localFragmentTransaction.add(paramInt, addFragment, paramString);
		localFragmentTransaction.addToBackStack(paramString);
		localFragmentTransaction.commitAllowingStateLoss();
		// Runs the transaction at once, so the fragment is attached when this method returns.
		fragmentManager.executePendingTransactions();
	}

	/**
	 * 添加一个不进入back统计的fragment
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param paramInt
	 * @param paramString
	 */
	public static void addFragmentWithOutBackStack(
			FragmentManager fragmentManager, Fragment addFragment,
			int paramInt, String paramString) {

		FragmentTransaction localFragmentTransaction = fragmentManager
				.beginTransaction();
		localFragmentTransaction.add(paramInt, addFragment, paramString);
		localFragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 添加一个基础带动画不进入返回栈的添加 公共的动画管理
	 * 
	 */
	public static void addWithAnimWithoutStackFragment(
			FragmentManager fragmentManager, Fragment addFragment,
			int paramInt, String paramString) {

		FragmentTransaction localFragmentTransaction = fragmentManager
				.beginTransaction();
		// Only the enter animation is set; the others are 0, which is fine because the transaction
		// never goes on the back stack.
		localFragmentTransaction.setCustomAnimations(
				R.anim.common_anim_fragment_bottom_in, 0, 0, 0);
		Fragment localFragment = fragmentManager.findFragmentById(paramInt);
		if (localFragment != null) {
			boolean isInstance = localFragment instanceof FragmentManager.OnBackStackChangedListener;
			if (isInstance) {
				fragmentManager
						.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) localFragment);
			}
			localFragmentTransaction.hide(localFragment);
		}
		localFragmentTransaction.add(paramInt, addFragment, paramString);
		localFragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 添加一个基础不进入返回栈的添加
	 * 
	 */
	public static void addWithoutStackFragment(FragmentManager fragmentManager,
			Fragment addFragment, int paramInt, String paramString) {

		FragmentTransaction localFragmentTransaction = fragmentManager
				.beginTransaction();
		localFragmentTransaction.add(paramInt, addFragment, paramString);
		localFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 通过反射读取FragmentManager的mAdded列表
	 */
	@SuppressWarnings("unchecked")
	public static List<Fragment> getAllFragments(FragmentActivity activity) {
		List<Fragment> fragments = Collections.emptyList();
		if (activity == null) return fragments;
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager != null) {
			try {
				// Reads the private "mAdded" field of the support FragmentManager implementation;
				// if the field is renamed or changes type, the exception is swallowed and an empty
				// list comes back.
				Field field = fragmentManager.getClass().getDeclaredField(
						"mAdded");
				field.setAccessible(true);
				if (field.get(fragmentManager) != null) {
					// The result is a copy, so later changes to the manager do not affect it.
					fragments = new ArrayList<Fragment>();
					fragments.addAll((ArrayList<Fragment>) field
							.get(fragmentManager));
				}

			} catch (Exception e) {
				fragments = Collections.emptyList();
				e.printStackTrace();
			}
			return fragments;

		} else {
			return fragments;
		}
	}

	/**
	 * 移除指定的fragment
	 * 
	 * @param removeFragment
	 */
	public static void removeFragment(FragmentManager fragmentManager,
			Fragment removeFragment) {

		if (fragmentManager != null) {
			// Pops by tag, so the fragment must have been added to the back stack under the same
			// name as its tag for the pop to undo it.
			String paramString = removeFragment.getTag();
			try {
				boolean findBackFragment = (fragmentManager
						.findFragmentByTag(paramString) != null);
				// 找到就先弹栈，再移除
				if (findBackFragment) {
					// Popping first undoes the back stack entry and any hide it did; otherwise the
					// fragment below could stay hidden.
					fragmentManager.popBackStack(paramString,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.remove(removeFragment);
				fragmentTransaction.commitAllowingStateLoss();

				// Runs the pending pop and remove so the check below sees the result, then removes
				// any fragment still left under the tag.
				fragmentManager.executePendingTransactions();
				Fragment localFragment = fragmentManager
						.findFragmentByTag(paramString);
				if (localFragment != null) {
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.remove(localFragment);
					fragmentTransaction.commitAllowingStateLoss();
					fragmentManager.executePendingTransactions();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 移除指定tag的碎片
	 * 
	 * @param paramString
	 */
	public static void removeFragment(FragmentManager fragmentManager,
			String paramString) {
		try {
			boolean findBackFragment = (fragmentManager
					.findFragmentByTag(paramString) != null);
			if (findBackFragment) {
				fragmentManager.popBackStack(paramString,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			// popBackStack is asynchronous and is not executed before this lookup, so the fragment
			// is usually still found and gets removed directly as well.
			Fragment localFragment = fragmentManager
					.findFragmentByTag(paramString);
			if (localFragment != null) {

				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.remove(localFragment);
				fragmentTransaction.commitAllowingStateLoss();
				fragmentManager.executePendingTransactions();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 替换指定容器中的fragment
	 * 
	 * @param addFragment
	 */
	public static void replaceFragment(FragmentManager fragmentManager,
			Fragment addFragment, String paramString, int paramInt) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Not added to the back stack, so Back cannot restore the replaced fragment.
		fragmentTransaction.replace(paramInt, addFragment, paramString);
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 初始化baseFragment
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param paramString
	 */
	public static void initFragment(FragmentManager fragmentManager,
			Fragment addFragment, String paramString) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// The activity's layout must contain base_container.
		fragmentTransaction.add(R.id.base_container, addFragment, paramString);
		fragmentTransaction.commitAllowingStateLoss();
	}

}
