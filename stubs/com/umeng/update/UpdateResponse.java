// Stand-in for the Umeng update SDK, which no package registry serves: the offered version.
package com.umeng.update;

public class UpdateResponse {
	public String version;
}
