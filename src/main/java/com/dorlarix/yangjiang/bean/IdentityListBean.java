package com.dorlarix.yangjiang.bean;

/**
 * Reply of the user's identities list. No screen reads its content yet, so it declares no
 * members; Gson ignores the keys it does not know.
 */
public class IdentityListBean {
}
