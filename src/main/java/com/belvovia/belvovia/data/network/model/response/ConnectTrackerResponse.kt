/*
 * A marker interface with no members; ConnectTrackerResponseConnected implements it and carries an
 * enabled flag.
 */
package com.belvovia.belvovia.data.network.model.response

interface ConnectTrackerResponse
