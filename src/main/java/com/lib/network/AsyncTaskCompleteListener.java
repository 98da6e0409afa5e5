/*
 * Callback contract that receives a task's result plus the caller-chosen request number.
 */
package com.lib.network;

public interface AsyncTaskCompleteListener<T>
{
	public void onTaskComplete(T result,int WebServiceNumber);
}
