/*
 * Constant key strings for an at-me screen's type, payload, send bean and room member, a user's
 * id, name and avatar, and a family setting's id and status; implementers of this interface can
 * use them unqualified.
 */
package com.obdario.family.util;

public interface FamilyIntentKeyCfg {

    String FAMILY_AT_ME_TYPE_KEY = "family_at_me_type_key";

    String FAMILY_USER_ID_KEY = "FAMILY_USER_ID_KEY";
    String FAMILY_USER_NAME_KEY = "family_user_name_key";
    String FAMILY_USER_AVATAR_KEY = "FAMILY_USER_avatar_KEY";

    String FAMILY_SETTING_FAMILY_ID_KEY = "family_setting_family_id_key";

    String FAMILY_SETTING_STATUS_KEY = "family_setting_status_key";

    String FAMILY_AT_ME_SENDBEAN_KEY = "family_at_me_sendbean_key";
    String FAMILY_AT_ME_DATA_KEY = "family_at_me_data_key";
    String FAMILY_AT_ME_ROOM_MEMBER_KEY = "family_at_me_room_member_key";
}
