package com.dradenor.api.entity;

/**
 * State of the user's account appeal (e.g. for changing the bound phone): appeal id, its status
 * and the reason when it was denied.
 */
public class UserAppealStatus {
    public String appealId = "";
    public int appealStatus = 0;
    public String denyReason = "";
}
