// Stand-in for the Umeng share SDK's record of a share, handed to listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
