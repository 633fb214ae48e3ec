/*
 * Marker interface without members, shared by Field and FieldCheckBox.
 */
package com.belvovia.belvovia.data.network.model.response

interface FieldI
