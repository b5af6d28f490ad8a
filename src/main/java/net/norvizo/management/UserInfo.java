package net.norvizo.management;

import java.io.Serializable;

/**
 *
 * 회원,사용자 정보 model class
 *
 */
public class UserInfo implements Serializable{

}
