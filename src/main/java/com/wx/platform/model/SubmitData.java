package com.wx.platform.model;

/**
 * The role data that the game hands to Platform.submitRoleData.
 */
public class SubmitData {
}
