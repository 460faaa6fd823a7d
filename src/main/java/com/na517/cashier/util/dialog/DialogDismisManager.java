/*
 * Keeps one process-wide stack of shown dialog fragments, without duplicates, so that the most
 * recently added one can be dismissed.
 */
package com.na517.cashier.util.dialog;

import android.annotation.SuppressLint;
import android.support.v4.app.DialogFragment;

import java.util.Stack;

public class DialogDismisManager {

	private static DialogDismisManager instance = new DialogDismisManager();
	private DialogDismisManager(){}
	
	public static DialogDismisManager getInstance(){
		return instance;
	}
	
	private Stack<DialogFragment> mShowDialogStack = new Stack<DialogFragment>();
	
	public void addShowDialog(DialogFragment dialog ){
	
		if(!mShowDialogStack.contains(dialog)){
			
			mShowDialogStack.add(dialog);
			
		}
		
	}
	
	public void removeShowDialog(DialogFragment dialog){
		
		if(mShowDialogStack.contains(dialog)){
			
			mShowDialogStack.remove(dialog);
			
		}
		
	}
	
	/**
	 * Dismisses the top dialog without popping it; the entry leaves the stack only when that
	 * dialog's own dismiss calls removeShowDialog. Returns true whenever the stack was non-empty,
	 * even if the top entry is null.
	 */
	@SuppressLint("NewApi")
	public boolean removeTopDialog(){
		   if(mShowDialogStack.isEmpty()){
			   return false;
		   }else{
			   DialogFragment dialog=null;
			   final int index = mShowDialogStack.size()-1;
			   dialog = mShowDialogStack.get(index);
			   if(dialog!=null){
				   dialog.dismiss();
			   }
			   return true;
		   }
		
	}
	
}
